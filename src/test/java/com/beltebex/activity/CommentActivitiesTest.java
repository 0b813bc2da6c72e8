/*
 * Tests the comment list, the comment-writing screen and an order's comment screen against the
 * stub server. With flag 1 the list and the count are the shop's (SellerComment), and with flag 2
 * they are the service's (Comment/num), as the count checks show. An order comment is written with
 * flag 2 and a ServeBean that carries the order id. After writing, each test pauses and resumes
 * the list screen and waits for the new row. Star ratings are checked through the drawable
 * resource the star image was created from.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Comments of a shop and of a service: the list, writing one, and an order's comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivitiesTest {
	/**
	 * Shared stub server; tests seed its tables and read them back.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = TestServer.start();
	}

	/**
	 * Explicit intent for a screen; each test adds the extras that screen reads.
	 */
	private static Intent open(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the resource id the view's background was created from, which tells which star image
	 * was set.
	 */
	private static int star(View image) {
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	/** The first row of the list, once the list has n rows. */
	private static View row(Activity a, int n) {
		// Waits for exactly n rows, so it returns only once the reloaded list has them. Row 0 is
		// then built fresh through the adapter.
		ListView list = a.findViewById(R.id.lv_acess);
		TestServer.waitUntil(() -> list.getAdapter() != null && list.getCount() == n);
		return list.getAdapter().getView(0, null, list);
	}

	/** The comment screen of a new order of the service, as the order list opens it. */
	private static ActivityWriteAcess commentOn(String ordersId, String serveId) {
		// The order starts with is_comment 0; submitting the comment is expected to change it.
		server.store.table("orders").add(JSON.parseObject("{'orders_id': '" + ordersId + "', 'is_comment': '0'}"));
		ServeBean bean = new ServeBean();
		bean.setUser_id("13911120002");
		bean.setServe_id(serveId);
		bean.setOrders_id(ordersId);
		// Flag 2 with the bean under sss is how an order comment is opened; refusesAnEmptyComment
		// uses sid with flag 1 instead.
		return Robolectric.buildActivity(ActivityWriteAcess.class,
				open(ActivityWriteAcess.class).putExtra("sss", bean).putExtra("flag", 2)).setup().get();
	}

	private static void submit(ActivityWriteAcess w, String comment) {
		((EditText) w.findViewById(R.id.comit_editText)).setText(comment);
		w.findViewById(R.id.comit_btn).performClick();
	}

	@Test
	public void aShopCommentWrittenFromTheListShowsInItAndIsCounted() {
		// The comment is written as this signed-in user, whose id the list later shows with its
		// middle four digits hidden.
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserId("13911120001");
		ActivityController<ActivityAcessList> c = Robolectric.buildActivity(ActivityAcessList.class,
				open(ActivityAcessList.class).putExtra("serve_id", "2").putExtra("flag", 1)).setup();
		ActivityAcessList a = c.get();
		// The first load is done once tv_wu shows, before any comment exists.
		TestServer.waitUntil(() -> a.findViewById(R.id.tv_wu).getVisibility() == View.VISIBLE);

		// On this screen user_exit_btn starts the writing screen, which is built below from the
		// started intent.
		a.findViewById(R.id.user_exit_btn).performClick();
		ActivityWriteAcess w = Robolectric.buildActivity(ActivityWriteAcess.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		submit(w, "味道不错");
		TestServer.waitUntil(w::isFinishing);
		assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming the list screen is what brings the new comment into it.
		c.pause().resume();
		View row = row(a, 1);
		assertEquals("139****0001", text(row, R.id.tv_userid));
		assertEquals("味道不错", text(row, R.id.tv_comment));
		// The shop count endpoint takes id and now counts one comment for shop 2.
		assertEquals(1, TestServer.post("/performer.php?m=SellerComment&a=num", "id=2").getIntValue("data"));
	}

	@Test
	public void anOrderCommentShowsWithItsStarsInTheServiceListAndIsCounted() {
		ActivityController<ActivityAcessList> c = Robolectric.buildActivity(ActivityAcessList.class,
				open(ActivityAcessList.class).putExtra("serve_id", "3").putExtra("flag", 2)).setup();
		// Waits for the first load before commenting, so the row checked later comes from the
		// reload.
		TestServer.waitUntil(() -> c.get().findViewById(R.id.tv_wu).getVisibility() == View.VISIBLE);
		ActivityWriteAcess w = commentOn("9001", "3");
		((RatingBar) w.findViewById(R.id.comit_ratingBar)).setRating(4);
		submit(w, "师傅很准时");
		TestServer.waitUntil(w::isFinishing);
		// Submitting an order comment sets the order's is_comment to 1 in the store.
		assertEquals("1", server.store.find("orders", "orders_id", "9001").getString("is_comment"));

		c.pause().resume();
		View row = row(c.get(), 1);
		// The list itself is visible once it has a row.
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.lv_acess).getVisibility());
		assertEquals("师傅很准时", text(row, R.id.tv_comment));
		assertEquals(R.drawable.four_star, star(row.findViewById(R.id.iv_star1)));
		assertEquals(1, TestServer.post("/Performer.php/Comment/num", "serve_id=3").getIntValue("data"));
	}

	@Test
	public void showsTheCommentOfAnOrder() {
		// Seeds the comment straight into the store; its star value of 5 should show as five_star.
		server.store.insert("comments", "comment_id", JSON.parseObject("{'user_id': '13911120003', 'serve_id': '4', "
				+ "'orders_id': '9002', 'comment_star': '5', 'comment_content': '很满意', 'comment_addtime': '2015-06-01 10:00'}"));
		MyOrderAcessActivity a = Robolectric.buildActivity(MyOrderAcessActivity.class,
				open(MyOrderAcessActivity.class).putExtra("order_id", "9002")).setup().get();
		TestServer.waitUntil(() -> "很满意".equals(text(a.getWindow().getDecorView(), R.id.tv_comment)));
		assertEquals("139****0003", text(a.getWindow().getDecorView(), R.id.tv_userid));
		assertEquals(R.drawable.five_star, star(a.findViewById(R.id.iv_star)));
	}

	@Test
	public void anOrderCommentWithoutStarsIsTakenWithNone() {
		ActivityWriteAcess w = commentOn("9004", "4");
		submit(w, "还行");
		TestServer.waitUntil(w::isFinishing);
		// When the rating bar is left untouched, the star is stored as 0.
		assertEquals("0", server.store.find("comments", "orders_id", "9004").getString("comment_star"));
	}

	@Test
	public void anOrderCommentWithAnEmptyStarOrNoCommentOpensWithoutStars() {
		// This stored comment has an empty comment_star, which must not set any star image.
		server.store.insert("comments", "comment_id", JSON.parseObject("{'user_id': '13911120005', 'serve_id': '4', "
				+ "'orders_id': '9005', 'comment_star': '', 'comment_content': '一般', 'comment_addtime': '2015-06-02 10:00'}"));
		MyOrderAcessActivity a = Robolectric.buildActivity(MyOrderAcessActivity.class,
				open(MyOrderAcessActivity.class).putExtra("order_id", "9005")).setup().get();
		TestServer.waitUntil(() -> "一般".equals(text(a.getWindow().getDecorView(), R.id.tv_comment)));
		// With no star, the image has no background at all.
		assertNull(a.findViewById(R.id.iv_star).getBackground());

		// Order 9006 has no comment in the store.
		MyOrderAcessActivity none = Robolectric.buildActivity(MyOrderAcessActivity.class,
				open(MyOrderAcessActivity.class).putExtra("order_id", "9006")).setup().get();
		// There is no comment text to wait for, so the test waits for the loading dialog to close
		// and then expects empty text.
		TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(none.getWindow().getDecorView(), R.id.tv_comment));
	}

	@Test
	public void refusesAnEmptyComment() {
		// Counts the stored comments first, so the test can show that the refusal sends nothing.
		int before = server.store.table("comments").size();
		ActivityWriteAcess w = Robolectric.buildActivity(ActivityWriteAcess.class,
				open(ActivityWriteAcess.class).putExtra("sid", "1").putExtra("flag", 1)).setup().get();
		submit(w, "");
		// The refusal toast appears right after the click, with no server round trip, so no wait
		// is needed.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(w.isFinishing());
		assertEquals(before, server.store.table("comments").size());
	}
}
