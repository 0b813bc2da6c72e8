/*
 * Runs the registration, forgotten-password and password-change screens under Robolectric against
 * the shared stub server. Results are read both from the screens and from the server's store.
 * Server answers are handled on the main looper, so each step that talks to the server is followed
 * by TestServer.waitUntil on a visible result. Clicks that only switch layouts are checked at
 * once. Each test uses its own phone number, so rows one test leaves in the shared store do not
 * affect another. Success is confirmed through the login endpoint, which is expected to return
 * code 0 for a matching user.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register, reset a forgotten password and change the password, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
	/**
	 * Set once for the class; tests seed and inspect its store directly.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = TestServer.start();
	}

	/**
	 * Passwords are stored and sent as the upper-case 32-character MD5 of the plain text, so
	 * seeded users must be hashed the same way to be able to log in.
	 */
	private static String md5(String password) {
		return MD5.getMD5For32(password).toUpperCase();
	}

	/**
	 * Returns the login answer's code field; the tests expect 0 for a valid phone and password and
	 * any other value otherwise.
	 */
	private static int login(String phone, String password) {
		return TestServer.post("/Performer.php/Users/Login",
				"username=" + phone + "&pasword=" + md5(password)).getIntValue("code");
	}

	/**
	 * Seeds a registered user straight into the users table, keyed by user_id, without going
	 * through the app.
	 */
	private static void addUser(String phone, String password) {
		JSONObject user = new JSONObject();
		user.put("user_name", phone);
		user.put("user_pwd", md5(password));
		server.store.insert("users", "user_id", user);
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registersWithTheSmsCode() {
		String phone = "13911110001";
		UserzhuceActivity a = Robolectric.setupActivity(UserzhuceActivity.class);
		type(a, R.id.zhuce_phone_edt, phone);
		a.findViewById(R.id.get_yanzhem_btn).performClick();
		// The code entry layout is made visible only after the server has answered the code
		// request.
		TestServer.waitUntil(() -> a.findViewById(R.id.edt_phone_smscode_layout).getVisibility() == View.VISIBLE);

		// Reads the code that the stub server generated for this phone from its store.
		type(a, R.id.zhuce_smecode_edt, server.store.smsCodes.get(phone));
		a.findViewById(R.id.smscode_commit_btn).performClick();
		// Checking the code only reveals the next form, synchronously, so no wait is needed here.
		assertEquals(View.VISIBLE, a.findViewById(R.id.zhuce_commit_ly).getVisibility());
		type(a, R.id.zhuce_edt_username, "小王");
		type(a, R.id.zhuce_edt_paw, "secret1");
		a.findViewById(R.id.zhuce_commit_btn).performClick();
		// The screen finishes itself after a successful registration.
		TestServer.waitUntil(a::isFinishing);

		assertEquals(0, login(phone, "secret1"));
		// The nickname typed in the form is stored as the new user's user_nick.
		assertEquals("小王", server.store.find("users", "user_name", phone).getString("user_nick"));
	}

	@Test
	public void refusesAWrongSmsCodeAndARegisteredPhone() {
		UserzhuceActivity a = Robolectric.setupActivity(UserzhuceActivity.class);
		type(a, R.id.zhuce_phone_edt, "13911110002");
		a.findViewById(R.id.get_yanzhem_btn).performClick();
		TestServer.waitUntil(() -> a.findViewById(R.id.edt_phone_smscode_layout).getVisibility() == View.VISIBLE);
		// A wrong code still opens the next form at once. It is refused only when the whole form
		// is submitted, which sends the screen back to the code step.
		type(a, R.id.zhuce_smecode_edt, "000000");
		a.findViewById(R.id.smscode_commit_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.zhuce_commit_ly).getVisibility());
		type(a, R.id.zhuce_edt_username, "小张");
		type(a, R.id.zhuce_edt_paw, "secret2");
		a.findViewById(R.id.zhuce_commit_btn).performClick();
		TestServer.waitUntil(() -> "短信验证失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.edt_phone_smscode_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.zhuce_commit_ly).getVisibility());
		// No user row is created after the refusal.
		assertEquals(null, server.store.find("users", "user_name", "13911110002"));

		addUser("13911110003", "old1");
		UserzhuceActivity b = Robolectric.setupActivity(UserzhuceActivity.class);
		type(b, R.id.zhuce_phone_edt, "13911110003");
		b.findViewById(R.id.get_yanzhem_btn).performClick();
		// A phone already in the store is refused at the code request, so code entry never shows.
		TestServer.waitUntil(() -> "此手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, b.findViewById(R.id.edt_phone_smscode_layout).getVisibility());
	}

	@Test
	public void resetsAForgottenPassword() {
		String phone = "13911110004";
		addUser(phone, "old1");
		ForgetPawActivity a = Robolectric.setupActivity(ForgetPawActivity.class);
		type(a, R.id.forget_edt_phone, phone);
		a.findViewById(R.id.forget_sendSmscode_btn).performClick();
		TestServer.waitUntil(() -> "手机验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.forget_edt_new_passwd, "new1");
		type(a, R.id.forget_new_pasw_cend, "new1");
		// Tries a wrong code first, then the right one, on the same screen. After a refusal the
		// code layout shows again, so each pass ends either there or with the screen finishing.
		for (String code : new String[] { "000000", server.store.smsCodes.get(phone) }) {
			type(a, R.id.forget_edt_yzm, code);
			a.findViewById(R.id.forget_next_btn).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.xiugai_pawww_ly).getVisibility());
			a.findViewById(R.id.forget_yz_btn).performClick();
			TestServer.waitUntil(() -> a.isFinishing() || a.findViewById(R.id.forget_commit_yam_ly).getVisibility() == View.VISIBLE);
		}
		// Only the second, correct code finishes the screen.
		assertTrue(a.isFinishing());

		assertEquals(0, login(phone, "new1"));
		assertTrue(login(phone, "old1") != 0);
	}

	@Test
	public void changesThePassword() {
		String phone = "13911110005";
		addUser(phone, "old1");
		// The phone is stored as the user id, which the user centre reads as the signed-in user;
		// the password screen then shows it.
		SharedUtil shared = SharedUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		shared.setUserId(phone);
		UserLogInActivity centre = Robolectric.setupActivity(UserLogInActivity.class);
		centre.findViewById(R.id.nick_linea).performClick();
		// Builds the password screen from the intent the centre started, so it gets the same
		// extras.
		ActivityPassword a = Robolectric.buildActivity(ActivityPassword.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		assertEquals(phone, ((EditText) a.findViewById(R.id.password_phone)).getText().toString());
		type(a, R.id.password_old, "old1");
		type(a, R.id.password_new, "new1");
		type(a, R.id.password_new_confirm, "new1");
		a.findViewById(R.id.password_confirm).performClick();
		TestServer.waitUntil(a::isFinishing);

		assertEquals(0, login(phone, "new1"));
		assertTrue(login(phone, "old1") != 0);
		// After the change the stored user id is empty, so the user is signed out.
		assertEquals("", shared.getUserId());
		((ListView) centre.findViewById(R.id.center_list)).performItemClick(null, 2, 2);
		assertEquals(ActivityHeZuo.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}
}
