/*
 * Robolectric tests of the My Orders screen: its tabs, deleting an order, opening an order's
 * detail, and writing a comment from a finished order. Orders are placed by posting straight to
 * the stub server rather than through the app, and the new order is found as the last row. list()
 * waits until rows appear through the adapter that the current tab uses. Tests that mark an order
 * paid do so through the server's paySuccess call before the screen opens.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.Adapter.ConsumptionAdapter;
import com.beltebex.Adapter.MyorderListAdapter;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My orders: the tabs, deleting an order, and an order's detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyorderActivityTest {
	/**
	 * Started once, when the class is initialised. Orders from earlier tests stay in the store,
	 * which is why tests look at the last row rather than at fixed positions.
	 */
	private static final StubServer server = TestServer.start();

	/** The list is asked for by the logged-in user's phone number. */
	@Before
	public void logIn() {
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserId("13800000001");
	}

	/** Orders service 5 as SubmitordersActivity does, paid in cash; returns the order's id. */
	private static String placeOrder(String count) {
		// The server answers with JSON, and the new order's id is read from data.orders_id.
		return TestServer.post("/performer.php/Orders/add", "user_id=13800000001&sever_id=5&orders_num=" + count
				+ "&phone=13800000001&pay_type=0").getJSONObject("data").getString("orders_id");
	}

	private static MyorderActivity open() {
		return Robolectric.buildActivity(MyorderActivity.class).setup().get();
	}

	/** The order list once it shows rows through the given adapter; the newest order is last. */
	private static ListView list(MyorderActivity a, Class<?> adapter) {
		ListView list = a.findViewById(R.id.lv_public);
		// Switching tabs swaps the adapter, so the wait needs both the expected adapter class and
		// at least one row.
		TestServer.waitUntil(() -> adapter.isInstance(list.getAdapter()) && list.getCount() > 0);
		return list;
	}

	private static String lastRow(ListView list, int id) {
		// The row is inflated fresh through the adapter.
		View row = list.getAdapter().getView(list.getCount() - 1, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void delete(ListView list, int position) {
		// A long press opens a dialog whose entry 1 is delete; it is clicked with a null view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		choices.performItemClick(null, 1, 1);
	}

	@Test
	public void aPlacedOrderShowsInTheAllAndUnfinishedTabs() {
		placeOrder("3");
		MyorderActivity a = open();
		ListView all = list(a, ConsumptionAdapter.class);
		assertEquals("日常保洁2小时", lastRow(all, R.id.tv_goodsname));
		// The count label reflects the orders_num of 3 that was posted.
		assertEquals("订单数：3", lastRow(all, R.id.tv_goodprice));

		a.findViewById(R.id.Myorder_No_layout).performClick();
		assertEquals("日常保洁2小时", lastRow(list(a, MyorderListAdapter.class), R.id.tv_foodName));
	}

	@Test
	public void deletingAnUnfinishedOrderRemovesItOnTheServer() {
		String id = placeOrder("1");
		ListView list = list(open(), ConsumptionAdapter.class);
		// The row count is taken first so the wait can detect the list shrinking by exactly one.
		int rows = list.getCount();
		delete(list, rows - 1);
		TestServer.waitUntil(() -> list.getCount() == rows - 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.find("orders", "orders_id", id));
	}

	@Test
	public void aFinishedOrderIsNotDeleted() {
		String id = placeOrder("1");
		// Marks the order finished before the screen opens, so the delete request is refused and
		// the row stays in the store.
		TestServer.post("/performer.php/Orders/paySuccess", "orders_id=" + id);
		ListView list = list(open(), ConsumptionAdapter.class);
		delete(list, list.getCount() - 1);
		TestServer.waitUntil(() -> "已完成的订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.store.find("orders", "orders_id", id));
	}

	@Test
	public void aCommentWrittenFromAFinishedOrderNamesItsUser() {
		String id = placeOrder("1");
		TestServer.post("/performer.php/Orders/paySuccess", "orders_id=" + id);
		MyorderActivity a = open();
		ListView list = list(a, ConsumptionAdapter.class);
		list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.tv_comment1).performClick();
		// The recorded start intent is used to build the comment screen by hand.
		ActivityWriteAcess w = Robolectric.buildActivity(ActivityWriteAcess.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) w.findViewById(R.id.comit_editText)).setText("保洁很干净");
		w.findViewById(R.id.comit_btn).performClick();
		// The write screen finishing signals that the submit response has been handled.
		TestServer.waitUntil(w::isFinishing);

		// Opens the comment list for service 5 with flag 2; the newest comment is last.
		ActivityAcessList comments = Robolectric.buildActivity(ActivityAcessList.class, new Intent(a, ActivityAcessList.class)
				.putExtra("serve_id", "5").putExtra("flag", 2)).setup().get();
		ListView rows = comments.findViewById(R.id.lv_acess);
		TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getCount() > 0);
		// The commenter's phone number is shown with its middle four digits masked.
		assertEquals("138****0001", lastRow(rows, R.id.tv_userid));
	}

	@Test
	public void aTabSwitchEmptiesTheShownListUntilItsOrdersCome() {
		placeOrder("1");
		MyorderActivity a = open();
		ListView list = list(a, ConsumptionAdapter.class);
		a.findViewById(R.id.Myorder_No_layout).performClick();
		// Right after the tab click, before any response, the ListView's count must agree with its
		// adapter's count.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		list(a, MyorderListAdapter.class);
	}

	@Test
	public void anOrderOpensItsDetailWithItsServiceAndCount() {
		placeOrder("2");
		MyorderActivity a = open();
		ListView list = list(a, ConsumptionAdapter.class);
		// Clicks the last position; the id passed is 0.
		list.performItemClick(null, list.getCount() - 1, 0);
		ActivityOrderDetial d = Robolectric.buildActivity(ActivityOrderDetial.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		TextView count = d.findViewById(R.id.order_count);
		// The detail screen loads asynchronously, so the wait is for the count label to show 2.
		TestServer.waitUntil(() -> "订单数量：2".equals(count.getText().toString()));
		assertEquals("日常保洁2小时", ((TextView) d.findViewById(R.id.order_title)).getText().toString());
	}
}
