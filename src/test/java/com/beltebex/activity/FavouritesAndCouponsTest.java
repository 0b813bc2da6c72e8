/*
 * Robolectric tests that drive the favourites list, the coupon list and one coupon's page against
 * the stub server, then check both the rows on screen and the rows in the server's store. Before
 * each test, logIn starts the server and records the logged-in user in SharedUtil. After each
 * test, closeScreens tears the screens down. Screens load over the network in the background, so
 * every check on a list waits with TestServer.waitUntil for the adapter or toast it expects.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltebex.Adapter.ShopStorAdapter;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.StoreAllBean;
import com.bravenix.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The favourites list (MyStroeMain), my coupons (YouhuiActivity) and one coupon, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndCouponsTest {
	/**
	 * Reassigned before each test by logIn; tests read server.store directly to confirm what the
	 * app sent.
	 */
	private StubServer server;

	@Before
	public void logIn() {
		server = TestServer.start();
		SharedUtil shared = SharedUtil.getInstance(RuntimeEnvironment.getApplication());
		// Two separate identities are stored: the phone number, which the coupon page URL carries,
		// and the numeric id "1", which favourite and coupon-claim rows are filed under.
		shared.setUserId("13800000001");
		shared.setUser_id("1");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Each row is inflated fresh through the adapter with no recycled view, so the list follows
	 * adapter order and indexOf gives a position that can be handed to the click listeners.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_foodName));
		}
		return names;
	}

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Test
	public void aShopFavouriteListsInTheShopsTabAndALongPressDeletesIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("seller_id", "3");
		// Favourites shop 3 from its detail page; waiting for the success toast means the
		// favourite exists on the server before the list is opened.
		TestServer.show(ShopDetailActivity.class, intent).get().findViewById(R.id.iv_titleCollect).performClick();
		TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MyStroeMain a = Robolectric.buildActivity(MyStroeMain.class).setup().get();
		ListView list = a.findViewById(R.id.lv_public);
		// The first wait is for the default tab's adapter. The shop tab swaps in a ShopStorAdapter
		// only when its response arrives, hence the second wait.
		TestServer.waitUntil(() -> list.getAdapter() != null);
		a.findViewById(R.id.MyStorup_shop_layout).performClick();
		TestServer.waitUntil(() -> list.getAdapter() instanceof ShopStorAdapter);
		int at = names(list).indexOf("欢唱KTV");
		assertTrue(at >= 0);

		// The listener is called directly with a null view; the position is also passed as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		// Entry 1 of the long-press menu is delete; its label is checked before it is clicked.
		View delete = menu.getAdapter().getView(1, null, menu);
		assertEquals("删除", ((TextView) delete).getText().toString());
		menu.performItemClick(delete, 1, 1);
		TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Shop 3 was favourited from a shop page, so its row has favorites_type "2" and serve_id
		// "3"; none may remain for user 1.
		assertFalse(server.store.where("favorites", "user_id", "1").stream()
				.anyMatch(f -> "2".equals(f.getString("favorites_type")) && "3".equals(f.getString("serve_id"))));
		assertFalse(names(list).contains("欢唱KTV"));
	}

	@Test
	public void favouritesOfAShopWithoutPicturesListAndEachRowOpensItsOwn() {
		JSONObject ktv = server.store.find("sellers", "seller_id", "3");
		// Shop 3 loses its pictures for this test only; the finally block restores them so the
		// shared store is unchanged for later tests.
		Object pictures = ktv.remove("seller_images");
		List<JSONObject> added = new ArrayList<JSONObject>();
		// Pairs of favorites_type and serve_id: two type "1" rows for services 4 and 1, and two
		// type "2" rows for shops 3 and 1.
		for (String[] favourite : new String[][] { { "1", "4" }, { "1", "1" }, { "2", "3" }, { "2", "1" } }) {
			JSONObject row = new JSONObject();
			row.put("user_id", "1");
			row.put("favorites_type", favourite[0]);
			row.put("serve_id", favourite[1]);
			server.store.insert("favorites", "favorites_id", row);
			added.add(row);
		}
		try {
			MyStroeMain a = Robolectric.buildActivity(MyStroeMain.class).setup().get();
			ListView list = a.findViewById(R.id.lv_public);
			TestServer.waitUntil(() -> list.getAdapter() != null);
			assertTrue(names(list).contains("包厢欢唱3小时"));
			int at = names(list).indexOf("双人火锅套餐");
			list.getOnItemClickListener().onItemClick(list, null, at, at);
			Intent service = shadowOf(a).getNextStartedActivity();
			StoreAllBean favourite = (StoreAllBean) service.getSerializableExtra("Storserver");
			// The started intent carries the whole favourites bean plus an index into its
			// services, so the check shows the clicked row resolves to service 1 and not to
			// another entry.
			assertEquals("1", favourite.getServeBeanrBeans().get(service.getIntExtra("isServers", -1)).getServe_id());

			a.findViewById(R.id.MyStorup_shop_layout).performClick();
			TestServer.waitUntil(() -> list.getAdapter() instanceof ShopStorAdapter);
			assertTrue(names(list).contains("欢唱KTV"));
			at = names(list).indexOf("老码头火锅");
			list.getOnItemClickListener().onItemClick(list, null, at, at);
			assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("seller_id"));
		} finally {
			ktv.put("seller_images", pictures);
			// Each inserted favourite is removed again, whether or not the assertions passed.
			added.forEach(row -> server.store.delete("favorites", row));
		}
	}

	@Test
	public void theUsersCouponsListAndOneOpensItsPage() throws IOException {
		YouhuiActivity a = Robolectric.buildActivity(YouhuiActivity.class).setup().get();
		ListView list = a.findViewById(R.id.youhui_listView);
		TestServer.waitUntil(() -> list.getAdapter() != null);
		// One row per coupon claim that user 1 holds in the store.
		assertEquals(server.store.where("coupon_claims", "user_id", "1").size(), list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("老码头火锅50元代金券", text(row, R.id.coupon_title));
		assertEquals("未使用", text(row, R.id.coupon_type));

		list.performItemClick(row, 0, 0);
		// Robolectric only records the start request, so the recorded intent is used to build the
		// detail screen by hand.
		YouhuiDetailActivity d = Robolectric.buildActivity(YouhuiDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		String url = shadowOf((WebView) d.findViewById(R.id.homewebView1)).getLastLoadedUrl();
		// The page is addressed by coupon 1 and by the phone number, not the numeric user id.
		assertEquals(URLS.YOUHUI_DETAIL_API + "&coupon_id=1&user_id=13800000001", url);
		// The URL is fetched over HTTP from the stub server to prove it serves that coupon's page.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("券号：100001"));
		}
	}
}
