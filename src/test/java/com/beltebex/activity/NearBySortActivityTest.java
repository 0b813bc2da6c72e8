/*
 * Robolectric tests of browsing a category or an area with its filter tabs, and of keyword search,
 * against the stub server. Before each test the user stands at a fixed point in 上海. shops()
 * returns the loaded shops, skipping the first and last list positions, which hold no shop. pick()
 * opens a tab's pop-up window and clicks one of its entries. Tests that add sellers to the shared
 * store remove them again in a finally block.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.bean.SellerListBean;
import com.bravenix.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing a category (in Shanghai, standing at the Bund) with its filters, and search. */
@RunWith(RobolectricTestRunner.class)
public class NearBySortActivityTest {

	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@Before
	public void standOnTheBund() {
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setLocationCityName("上海");
		ShareDoubleLat.setDoubleLat(RuntimeEnvironment.getApplication(), 31.24f);
		ShareDoubleLot.setDoubleLot(RuntimeEnvironment.getApplication(), 121.49f);
	}

	/** The shops that the list shows, once there are some. */
	private static List<SellerListBean> shops(Activity a, int list) {
		ListView view = a.findViewById(list);
		// More than 2 rows means at least one shop has loaded. The shops sit at positions 1 to
		// count-2; for example, a count of 12 yields 10 shops.
		TestServer.waitUntil(() -> view.getAdapter() != null && view.getCount() > 2);
		List<SellerListBean> shops = new ArrayList<SellerListBean>();
		for (int i = 1; i < view.getCount() - 1; i++) {
			shops.add((SellerListBean) view.getItemAtPosition(i));
		}
		return shops;
	}

	private static List<String> titles(List<SellerListBean> shops) {
		List<String> titles = new ArrayList<String>();
		shops.forEach(s -> titles.add(s.getSeller_title()));
		return titles;
	}

	/** The category 美食 (火锅 and 西餐), from the home page. */
	private static NearBySortActivity food() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySortActivity.class)
				.putExtra("category_id", "1").putExtra("category_title", "美食").putExtra("isCategory", true);
		return Robolectric.buildActivity(NearBySortActivity.class, intent).setup().get();
	}

	/** Opens a tab's pop-up and picks its entry at position. */
	private static void pick(Activity a, int tab, int list, int position) {
		a.findViewById(tab).performClick();
		// The pop-up is the latest one the application saw; its content view holds the entry list.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AdapterView<?>) pop.findViewById(list)).performItemClick(null, position, position);
	}

	@Test
	public void aCategoryListsOnlyItsShopsInTheCityAndOpensThem() {
		NearBySortActivity a = food();
		List<SellerListBean> shops = shops(a, R.id.nearby_listview);
		// The first page holds 10 shops, all in sub-categories 101 or 102. 海淀小火锅 belongs to
		// another city and is left out.
		assertEquals(10, shops.size());
		shops.forEach(s -> assertTrue(Arrays.asList("101", "102").contains(s.getCategory_id())));
		assertFalse(titles(shops).contains("海淀小火锅"));
		((ListView) a.findViewById(R.id.nearby_listview)).performItemClick(null, 1, 1);
		// Position 1 is the first shop, and clicking it opens that shop's seller_id.
		assertEquals(shops.get(0).getSeller_id(), shadowOf(a).getNextStartedActivity().getStringExtra("seller_id"));
		a.findViewById(R.id.nearby_search_btn).performClick();
		assertEquals(NearbySearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAreaEntryListsTheAreasShopsAndItsFiltersKeepIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySortActivity.class)
				.putExtra("areaId", "12").putExtra("area_name", "黄浦区");
		NearBySortActivity a = Robolectric.buildActivity(NearBySortActivity.class, intent).setup().get();
		assertEquals("黄浦区", ((TextView) a.findViewById(R.id.tab1_All_txt)).getText().toString());
		assertEquals(6, shops(a, R.id.nearby_listview).size());
		// Entry 1 of the third tab's pop-up, nearest first, must keep the area filter: still 6
		// shops, all in area 12.
		pick(a, R.id.tab3, R.id.lv_pop1, 1);
		List<SellerListBean> shops = shops(a, R.id.nearby_listview);
		assertEquals(6, shops.size());
		shops.forEach(s -> assertEquals("12", s.getSeller_area()));
	}

	@Test
	public void anAreaNarrowsTheList() {
		NearBySortActivity a = food();
		shops(a, R.id.nearby_listview);
		// Entry 1 of the area grid is 黄浦区, as the tab label then shows.
		pick(a, R.id.tab1, R.id.quyu_gridView_1, 1);
		List<SellerListBean> shops = shops(a, R.id.nearby_listview);
		assertEquals("黄浦区", ((TextView) a.findViewById(R.id.tab1_All_txt)).getText().toString());
		assertEquals(6, shops.size());
		shops.forEach(s -> assertEquals("12", s.getSeller_area()));
	}

	@Test
	public void withNoCityChosenTheNearestShopsCityIsBrowsed() {
		// With no city name stored, the list still leaves out the other city's shop, and the area
		// grid offers 黄浦区.
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setLocationCityName("");
		NearBySortActivity a = food();
		assertFalse(titles(shops(a, R.id.nearby_listview)).contains("海淀小火锅"));
		pick(a, R.id.tab1, R.id.quyu_gridView_1, 1);
		assertEquals("黄浦区", ((TextView) a.findViewById(R.id.tab1_All_txt)).getText().toString());
		shops(a, R.id.nearby_listview).forEach(s -> assertEquals("12", s.getSeller_area()));
	}

	@Test
	public void nearestFirstOrdersByDistance() {
		NearBySortActivity a = food();
		assertEquals("老码头火锅", shops(a, R.id.nearby_listview).get(0).getSeller_title());
		// The default order starts with 老码头火锅. Nearest first puts 外滩西餐厅 at 0m from the stored
		// point.
		pick(a, R.id.tab3, R.id.lv_pop1, 1);
		List<SellerListBean> shops = shops(a, R.id.nearby_listview);
		assertEquals(Arrays.asList("外滩西餐厅", "港式西餐厅"), titles(shops).subList(0, 2));
		assertEquals("0m", shops.get(0).getDistance());
	}

	@Test
	public void loadMoreAddsTheNextPage() {
		NearBySortActivity a = food();
		ListView list = a.findViewById(R.id.nearby_listview);
		shops(a, R.id.nearby_listview);
		// The last row is the load-more footer.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// Advances the main looper by one second so that any delayed posts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 14 rows are the two extra rows plus 12 shops; the next page's first two shops land at
		// positions 10 and 11.
		TestServer.waitUntil(() -> list.getCount() == 14);
		assertEquals(Arrays.asList("鸳鸯火锅", "港式西餐厅"), titles(shops(a, R.id.nearby_listview)).subList(10, 12));
	}

	private static NearbySearchActivity search(String keyword) {
		// Types the keyword and presses search; the results load in the background.
		NearbySearchActivity a = Robolectric.setupActivity(NearbySearchActivity.class);
		((EditText) a.findViewById(R.id.S_editText)).setText(keyword);
		a.findViewById(R.id.btn_search_page).performClick();
		return a;
	}

	@Test
	public void aKeywordFindsTheShopsWhoseNamesHoldIt() {
		List<String> titles = titles(shops(search("西餐"), R.id.search_listview_l));
		// All 6 shops whose names contain 西餐, in the order the list shows them.
		assertEquals(Arrays.asList("外滩西餐厅", "意式西餐厅", "法式西餐厅", "牛排西餐厅", "海景西餐厅", "港式西餐厅"), titles);
	}

	@Test
	public void theFilterTabsOfASearchWaitForItsFirstResult() {
		NearbySearchActivity a = search("西餐");
		// The tabs are tapped before the first result arrives; the result must still show all 6
		// shops.
		a.findViewById(R.id.S_tab3).performClick();
		a.findViewById(R.id.S_tab1).performClick();
		assertEquals(6, shops(a, R.id.search_listview_l).size());
	}

	@Test
	public void aSecondSearchLoadsItsOwnSecondPage() {
		// Five more shops named 老码头火锅, so that 火锅 finds eleven: two pages.
		JSONArray sellers = TestServer.start().store.table("sellers");
		for (int i = 0; i < 5; i++) {
			// Each copy gets a new seller_id, from "90" to "94".
			JSONObject copy = (JSONObject) sellers.getJSONObject(0).clone();
			copy.put("seller_id", "9" + i);
			sellers.add(copy);
		}
		try {
			NearbySearchActivity a = search("西餐");
			ListView list = a.findViewById(R.id.search_listview_l);
			// 8 rows are the 6 西餐 shops plus the two extra rows.
			TestServer.waitUntil(() -> list.getCount() == 8);
			((EditText) a.findViewById(R.id.S_editText)).setText("火锅");
			a.findViewById(R.id.btn_search_page).performClick();
			// 12 rows mean the first page of 10 火锅 shops. Loading more must bring row 13, the
			// eleventh 火锅 shop, and not a page of the earlier search.
			TestServer.waitUntil(() -> list.getCount() == 12);
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			TestServer.waitUntil(() -> list.getCount() == 13);
		} finally {
			// Removes the five copies appended at the end of the table.
			sellers.subList(sellers.size() - 5, sellers.size()).clear();
		}
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		NearbySearchActivity a = search("");
		// An empty keyword is refused with a toast, and the filter bar stays hidden.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.S_radiogroup).getVisibility());
	}
}
