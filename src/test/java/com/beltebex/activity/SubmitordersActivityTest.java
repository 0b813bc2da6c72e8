/*
 * Submits orders for a service under Robolectric and checks the rows the stub server's store ends
 * up with. Before each test both user keys are set in SharedUtil. After each test the PayTask paid
 * flag is reset, so that a paid test cannot make a later Alipay order look paid. order builds the
 * screen from a ServeBean priced 228, fills count and phone, optionally picks Alipay, and submits.
 * lastOrder reads the newest stored order for a service id.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Ordering a service, paid in cash or with Alipay, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SubmitordersActivityTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = TestServer.start();
	}

	@Before
	public void logIn() {
		SharedUtil shared = SharedUtil.getInstance(RuntimeEnvironment.getApplication());
		// Two keys are set: userId holds the phone and user_id the id "1". The refused-order test
		// clears userId alone.
		shared.setUserId("13800000001");
		shared.setUser_id("1");
	}

	@After
	public void notPaid() {
		PayTask.setPaid(false);
	}

	/** Orders the service (seed row serve_id) with the given count and phone. */
	private static SubmitordersActivity order(String serveId, String count, String phone, boolean alipay) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitordersActivity.class);
		intent.putExtra("whichpage", 1);
		// Only the id, a title made from it, and the price 228 carry meaning here. The other
		// fields are blank or "0".
		intent.putExtra("severData", new ServeBean(serveId, "", "服务" + serveId, "228", "0", "", "", "", ""));
		SubmitordersActivity a = Robolectric.buildActivity(SubmitordersActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.edt_num)).setText(count);
		((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
		if (alipay) {
			a.findViewById(R.id.check_zhifubao).performClick();
		}
		a.findViewById(R.id.submit_button).performClick();
		return a;
	}

	private static JSONObject lastOrder(String serveId) {
		List<JSONObject> orders = server.store.where("orders", "sever_id", serveId);
		// Takes the last matching row, since earlier tests may have stored orders for the same
		// service. With no match, get(-1) throws.
		return orders.get(orders.size() - 1);
	}

	private static void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		// Registers the Alipay package with the shadow package manager, so the app finds it
		// installed.
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.applicationInfo = new ApplicationInfo();
		alipay.applicationInfo.packageName = alipay.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	@Test
	public void storesACashOrderWithItsCount() {
		SubmitordersActivity a = order("3", "2", "13800000001", false);
		TestServer.waitUntil(a::isFinishing);
		JSONObject stored = lastOrder("3");
		assertEquals("2", stored.getString("orders_num"));
		assertEquals("cash", stored.getString("pay_type"));
		// The total is count times price: 2 × 228 = 456.
		assertEquals("456", stored.getString("total_price"));
	}

	@Test
	public void anOrderRefusedBeforeLoggingInIsTheUsersOnceLoggedIn() {
		SharedUtil shared = SharedUtil.getInstance(RuntimeEnvironment.getApplication());
		shared.setUserId("");
		SubmitordersActivity a = order("3", "1", "13800000001", false);
		// With userId cleared, the submit is refused at once with a toast.
		assertEquals("请登录后再下单", ShadowToast.getTextOfLatestToast());
		shared.setUserId("13800000001");
		// The same screen is submitted again after logging in, and the stored order must carry the
		// phone as user_id.
		a.findViewById(R.id.submit_button).performClick();
		TestServer.waitUntil(a::isFinishing);
		assertEquals("13800000001", lastOrder("3").getString("user_id"));
	}

	@Test
	public void refusesAnEmptyPhone() {
		// Counts the rows first, so that the assertion can show an empty phone stored no order.
		int before = server.store.table("orders").size();
		order("3", "1", "", false);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_tishi_phone), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store.table("orders").size());
	}

	@Test
	public void anAlipayOrderThatAlipayDoesNotPayStaysUnpaid() {
		installAlipay();
		order("4", "1", "13800000001", true);
		TestServer.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("alipay", lastOrder("4").getString("pay_type"));
		// With PayTask left unpaid, the order stays stored as alipay with orders_state "3".
		assertEquals("3", lastOrder("4").getString("orders_state"));
	}

	@Test
	public void anAlipayOrderPaidIsMarkedPaid() {
		installAlipay();
		PayTask.setPaid(true);
		SubmitordersActivity a = order("1", "1", "13800000001", true);
		TestServer.waitUntil(a::isFinishing);
		// After PayTask.setPaid(true), the stored order has orders_state "5".
		assertEquals("5", lastOrder("1").getString("orders_state"));
	}
}
