/*
 * Robolectric tests of the home tab and the More tab against a stub server that is started once
 * for the class. Before each test the user is placed in 上海 with fixed coordinates. home() opens
 * the screen and blocks until the first shop row has loaded. The tests read the shop, service,
 * banner, recommendation and category views, plus private fields through reflection, to check what
 * was loaded and which screens clicks start. The last test follows the More tab's web page through
 * to claiming a coupon.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkDispatcher;
import com.beltebex.TestServer;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.AreaBean;
import com.beltebex.bean.AreaSellerbean;
import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The home tab (in Shanghai, standing at the Bund) and the More tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeAvtivityTest {
	/**
	 * Shared by every test in the class; tests that alter a store row put it back in a finally
	 * block.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = TestServer.start();
	}

	@Before
	public void standOnTheBund() {
		// The city name and the coordinates are stored before any screen opens, because the screen
		// reads them when it loads.
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setLocationCityName("上海");
		ShareDoubleLat.setDoubleLat(RuntimeEnvironment.getApplication(), 31.24f);
		ShareDoubleLot.setDoubleLot(RuntimeEnvironment.getApplication(), 121.49f);
	}

	private static ActivityController<HomeAvtivity> home() {
		ActivityController<HomeAvtivity> home = TestServer.show(HomeAvtivity.class, null);
		// Waiting for shop 0 means callers can assert on the shop list straight away.
		TestServer.waitUntil(() -> shop(home.get(), 0) != null);
		return home;
	}

	private static SellerListBean shop(HomeAvtivity a, int i) {
		ListView list = a.findViewById(R.id.home_shop_listView);
		// Returns null while no adapter is set, so it also serves as a waitUntil condition.
		return list.getAdapter() == null ? null : (SellerListBean) list.getItemAtPosition(i);
	}

	private static String page(String url) throws Exception {
		// Reads the whole response body as UTF-8 text.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Test
	public void theCitysShopsAndServicesNearestFirstAndAnotherCityOnResume() {
		ActivityController<HomeAvtivity> home = home();
		HomeAvtivity a = home.get();
		assertEquals("外滩西餐厅", shop(a, 0).getSeller_title());
		ListView serves = a.findViewById(R.id.home_listView_1);
		assertEquals("牛排套餐", ((ServeBean) serves.getItemAtPosition(0)).getServe_title());
		assertEquals(4, serves.getCount());
		// Only the name 上海 was stored, and the screen has filled in city id "1" from it.
		assertEquals("1", SharedUtil.getInstance(a).getLocationCityId());
		// Clearing the id and renaming the city makes the screen resolve the city again once pause
		// and resume run; it is done when the id reads "2" and the first shop's address starts
		// with 朝阳 or 海淀.
		SharedUtil.getInstance(a).setLocationCityId("");
		SharedUtil.getInstance(a).setLocationCityName("北京");
		home.pause().resume();
		TestServer.waitUntil(() -> "2".equals(SharedUtil.getInstance(a).getLocationCityId()) && shop(a, 0) != null
				&& shop(a, 0).getSeller_address().matches("(朝阳|海淀).*"));
		// The new city shows 2 shops and 2 services, down from 4 services in 上海.
		assertEquals(2, ((ListView) a.findViewById(R.id.home_shop_listView)).getCount());
		assertEquals(2, serves.getCount());
	}

	@Test
	public void aLinkBannerOpensItsPageAndAShopBannerTheShop() throws Exception {
		HomeAvtivity a = home().get();
		// The banner's page views, read from a private field; page 1 holds a link banner and page
		// 2 a shop banner.
		List<View> pages = ReflectionHelpers.getField(a, "list_ima");
		pages.get(1).findViewById(R.id.top_iv).performClick();
		Intent ad = shadowOf(a).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
		// The link banner passes a URL on the stub server's own port to AdActivity, and that page
		// is then fetched.
		assertEquals("http://127.0.0.1:" + server.port() + "/ad.php?id=1", ad.getStringExtra("url"));
		assertTrue(page(ad.getStringExtra("url")).contains("上海美食节"));
		pages.get(2).findViewById(R.id.top_iv).performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("seller_id"));
	}

	@Test
	public void aRecommendedShopWithAThreeDigitColourStillShows() {
		JSONObject ktv = server.store.find("sellers", "seller_id", "3");
		// A three-digit colour is set on shop 3; it is removed in finally so the shared store is
		// unchanged.
		ktv.put("color", "#f60");
		try {
			GridView grid = home().get().findViewById(R.id.home_tuijian);
			TestServer.waitUntil(() -> grid.getCount() > 0);
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < grid.getCount(); i++) {
				// Each cell is inflated through the adapter to read its title.
				titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tuijan_title)).getText().toString());
			}
			assertTrue(titles.contains("欢唱KTV"));
		} finally {
			ktv.remove("color");
		}
	}

	@Test
	public void aCategoryOpensItsShops() {
		HomeAvtivity a = home().get();
		// The first page of the category pager holds 3 categories.
		GridView grid = ((ViewPager) a.findViewById(R.id.home_sort_viewpager)).getChildAt(0).findViewById(R.id.home_gridview);
		assertEquals(3, grid.getCount());
		// Clicking the image inside a cell and clicking the cell itself both start
		// NearBySortActivity, with category ids "1" and "2".
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.sort_img).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(NearBySortActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("category_id"));
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("category_id"));
	}

	@Test
	public void aRecommendedShopKeepsEachOfItsServices() {
		// A different position is stored before the screen opens; from there, the first shop of
		// the first area in areaList is 老码头火锅.
		ShareDoubleLat.setDoubleLat(RuntimeEnvironment.getApplication(), 31.188f);
		ShareDoubleLot.setDoubleLot(RuntimeEnvironment.getApplication(), 121.437f);
		List<AreaBean> areas = ReflectionHelpers.getField(home().get(), "areaList");
		AreaSellerbean shop = areas.get(0).getAreaseller().get(0);
		assertEquals("老码头火锅", shop.getSeller_title());
		// Both of its services are kept, in order, rather than one replacing the other.
		assertEquals(2, shop.getSeller().size());
		assertEquals("双人火锅套餐", shop.getSeller().get(0).getServe_title());
		assertEquals("四人火锅套餐", shop.getSeller().get(1).getServe_title());
	}

	@Test
	public void anotherCityAfterTheBannerMovedOnReusesTheRequestThreads() {
		ActivityController<HomeAvtivity> home = home();
		HomeAvtivity a = home.get();
		ViewPager banner = a.findViewById(R.id.home_poster);
		banner.setCurrentItem(2);
		// Threads are recorded after the banner has moved but before the city switch.
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		SharedUtil.getInstance(a).setLocationCityId("");
		SharedUtil.getInstance(a).setLocationCityName("北京");
		home.pause().resume();
		TestServer.waitUntil(() -> shop(a, 0) != null && shop(a, 0).getSeller_address().matches("(朝阳|海淀).*"));
		banner.setCurrentItem(1);
		// No Volley NetworkDispatcher thread may appear that was not already running, so reloading
		// for the new city starts no new request threads.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			assertFalse(t instanceof NetworkDispatcher && !threads.contains(t));
		}
	}

	@Test
	public void theMoreTabLoadsTheCouponPageOfTheUserWhoseLinksClaimACoupon() throws Exception {
		JSONObject user = new JSONObject();
		user.put("user_name", "13900000012");
		// insert returns the new user's id; claims are counted by that id, while the page URL
		// carries the phone number.
		String id = server.store.insert("users", "user_id", user);
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserId("13900000012");
		MoreActivity a = Robolectric.setupActivity(MoreActivity.class);
		String url = shadowOf(a.webView).getLastLoadedUrl();
		assertEquals(URLS.YOUHUI_JUAN_API + "&user_id=13900000012", url);
		// Takes the first href on the page. With DOTALL the lazy prefix stops at the first `<a
		// href="`, the group captures up to the closing quote, and the trailing pattern swallows
		// the rest.
		String link = page(url).replaceAll("(?s).*?<a href=\"([^\"]*)\".*", "$1");
		// The first visit claims the coupon and adds one claim row; the second is refused with
		// 已领取过 and the count stays at 1.
		assertTrue(page(link).contains("领取成功"));
		assertEquals(1, server.store.where("coupon_claims", "user_id", id).size());
		assertTrue(page(link).contains("已领取过"));
		assertEquals(1, server.store.where("coupon_claims", "user_id", id).size());
	}
}
