/*
 * Tests the shop page, the service page it opens, its favourite and share buttons, and the ad
 * page, under Robolectric against one stub server started for the class. The shop helper opens a
 * page through TestServer.show and polls until both the service list adapter and the comment count
 * text are present, because both arrive after setup. Tests then read views or the server's store.
 * The After hook calls TestServer.closeScreens after each test.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shop page and the service page against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
	/**
	 * Shared by every test. The one test that edits a seed row puts it back in a finally block.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = TestServer.start();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The page of a shop, once its services and comment count have come. */
	private static ShopDetailActivity shop(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
		ShopDetailActivity a = TestServer.show(ShopDetailActivity.class, intent.putExtra("seller_id", id)).get();
		ListView list = a.findViewById(R.id.shop_Goods_list);
		// Both the adapter and a non-empty comment count must be there, and either may arrive
		// first.
		TestServer.waitUntil(() -> list.getAdapter() != null && text(a.getWindow().getDecorView(), R.id.tv_number).length() > 0);
		return a;
	}

	private static View page(Activity a) {
		return a.getWindow().getDecorView();
	}

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Test
	public void showsTheShopItsServicesAndCommentCount() {
		// Adds a comment for seller 3. The expected count below is read from the store, so it
		// includes any rows other tests added.
		server.store.insert("comments", "comment_id", JSON.parseObject("{'seller_id': '3', 'user_id': '13911170001', "
				+ "'comment_content': '音响好', 'comment_addtime': '2015-06-01 10:00'}"));
		ShopDetailActivity a = shop("3");
		assertEquals("欢唱KTV", text(page(a), R.id.shop_name));
		// For this seed shop, the mRound group holds two children and the gallery holds two
		// pictures.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.mRound)).getChildCount());
		assertEquals(2, ((Gallery) a.findViewById(R.id.shop_gallery)).getCount());
		ListView list = a.findViewById(R.id.shop_Goods_list);
		assertEquals(1, list.getCount());
		assertEquals("包厢欢唱3小时", text(list.getAdapter().getView(0, null, list), R.id.tv_foodName));
		// The count sits between "共" and "条评价"; with 4 rows, for example, the expected text is
		// 共4条评价.
		assertEquals("共" + server.store.where("comments", "seller_id", "3").size() + "条评价", text(page(a), R.id.tv_number));
	}

	/** The threads that page a banner. */
	private static Set<Thread> bannerThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		// A thread counts when any frame of its current stack trace mentions BannerControl.
		Thread.getAllStackTraces().forEach((t, stack) -> {
			if (Arrays.toString(stack).contains("BannerControl")) {
				threads.add(t);
			}
		});
		return threads;
	}

	@Test
	public void theBannerStopsPagingWhenThePageCloses() throws InterruptedException {
		// Taking away banner threads that existed before means exactly one new paging thread must
		// have started with this page.
		Set<Thread> others = bannerThreads();
		shop("3");
		Set<Thread> banner = bannerThreads();
		banner.removeAll(others);
		assertEquals(1, banner.size());
		TestServer.closeScreens();
		Thread paging = banner.iterator().next();
		// Gives the paging thread up to ten seconds to end after the screens close. If it is still
		// alive, the assertion fails.
		paging.join(10000);
		assertFalse(paging.isAlive());
	}

	@Test
	public void aTappedServiceOpensOnTheServicePage() {
		ShopDetailActivity a = shop("1");
		ListView list = a.findViewById(R.id.shop_Goods_list);
		// Position 1 is the second service of shop 1. The intent the shop page started is handed
		// straight to a new service page.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		SeverDetailActivity s = Robolectric.buildActivity(SeverDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("四人火锅套餐", text(page(s), R.id.server_shangjia_title));
		assertEquals("¥368.00", text(page(s), R.id.price_youhui));
		// The service page's comment count comes later, so the test only waits for its "共" prefix.
		TestServer.waitUntil(() -> text(page(s), R.id.tv_number).startsWith("共"));
	}

	@Test
	public void eachTappedServiceIsTheOneHandedOn() {
		ShopDetailActivity a = shop("1");
		ListView list = a.findViewById(R.id.shop_Goods_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// This local named server hides the static stub server field. It is the ServeBean passed
		// under the "server" extra.
		ServeBean server = (ServeBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("server");
		assertEquals("双人火锅套餐", server.getServe_title());
	}

	@Test
	public void aShopWithoutAStarRatingStillShowsItsDetailsAndServices() {
		JSONObject row = server.store.find("sellers", "seller_id", "3");
		String star = row.getString("seller_star");
		// Blanks the seed row's star rating. The finally block restores the old value so later
		// tests see the original row.
		row.put("seller_star", "");
		try {
			ShopDetailActivity a = shop("3");
			assertEquals("欢唱KTV", text(page(a), R.id.shop_name));
			assertEquals(1, ((ListView) a.findViewById(R.id.shop_Goods_list)).getCount());
		} finally {
			row.put("seller_star", star);
		}
	}

	@Test
	public void aFavouriteIsStoredOnceForTheLoggedInUserAndRefusedWhenLoggedOut() {
		SharedUtil shared = SharedUtil.getInstance(RuntimeEnvironment.getApplication());
		shared.setUserId("");
		shop("2").findViewById(R.id.iv_titleCollect).performClick();
		// An empty user id counts as logged out, so the tap must give the login toast.
		TestServer.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		shared.setUserId("13800000001");
		View collect = shop("2").findViewById(R.id.iv_titleCollect);
		collect.performClick();
		TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		collect.performClick();
		TestServer.waitUntil(() -> "您已经收藏过啦！".equals(ShadowToast.getTextOfLatestToast()));
		// Counts rows with user_id "1", favorites_type "2" and serve_id "2". Exactly one such row
		// means the second tap stored no duplicate.
		assertEquals(1, server.store.where("favorites", "user_id", "1").stream()
				.filter(f -> "2".equals(f.getString("favorites_type")) && "2".equals(f.getString("serve_id"))).count());
	}

	@Test
	public void shareOffersTheShopsSharePage() throws IOException {
		ShopDetailActivity a = shop("1");
		a.findViewById(R.id.iv_titleShare).performClick();
		// Share starts a chooser, and the intent wrapped in it carries the text, which must end
		// with the shop's share URL.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		String url = URLS.SHARE_SHOP + "id=1" + URLS.W;
		assertTrue(text.endsWith(url));
		// Opens that URL over the network and checks that the body, decoded as UTF-8, contains the
		// expected text.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("老码头火锅"));
		}
	}

	@Test
	public void theAdPageShowsItsUrl() {
		String url = URLS.SHARE_SERVICE + "id=1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("url", url);
		AdActivity a = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		// The ad page must load exactly the url extra it was given.
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
