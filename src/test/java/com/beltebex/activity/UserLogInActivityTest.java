/*
 * Tests the user centre screen, its avatar upload and app downloads, and the cooperation page
 * under Robolectric against the stub server's store. Before each test the server is started and
 * five saved login keys are removed, so each test begins logged out. addUser seeds a user row
 * whose password is MD5.getMD5For32 of the plain text in upper case. logIn opens the screen, shows
 * the login form and submits phone and password. Answers from the server are polled for with
 * TestServer.waitUntil, while local refusals such as an empty password are asserted at once.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.view.MyDiaLog;
import com.bravenix.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The user centre (log in and out, avatar, recommended apps) and the platform page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserLogInActivityTest {
	private StubServer server;
	private SharedUtil shared;

	@Before
	public void loggedOut() {
		server = TestServer.start();
		shared = SharedUtil.getInstance(RuntimeEnvironment.getApplication());
		for (String key : new String[] { "userId", "userName", "userPhoto", "password", "userid" }) {
			shared.removeShared(key);
		}
	}

	private void addUser(String phone, String password) {
		// Skips the insert when the phone is already stored, so several tests can seed the same
		// user without duplicates.
		if (server.store.find("users", "user_name", phone) == null) {
			JSONObject user = new JSONObject();
			user.put("user_name", phone);
			user.put("user_pwd", MD5.getMD5For32(password).toUpperCase());
			user.put("user_nick", "小李");
			user.put("user_img", "");
			server.store.insert("users", "user_id", user);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static UserLogInActivity logIn(String phone, String password) {
		UserLogInActivity a = Robolectric.setupActivity(UserLogInActivity.class);
		// The login form is opened through click_login_btn before its fields are filled.
		a.findViewById(R.id.click_login_btn).performClick();
		((EditText) a.findViewById(R.id.usercenter_edt_username)).setText(phone);
		((EditText) a.findViewById(R.id.usercenter_edt_paw)).setText(password);
		a.findViewById(R.id.user_login_btn).performClick();
		return a;
	}

	@Test
	public void logsInFromTheScreenAndOut() {
		addUser("13922220001", "pass1");
		UserLogInActivity a = logIn("13922220001", "pass1");
		TestServer.waitUntil(() -> a.findViewById(R.id.login_linea).getVisibility() == View.VISIBLE);
		// The shown name masks the middle four digits: 13922220001 becomes 139****0001.
		assertEquals("139****0001", text(a, R.id.user_name));
		assertEquals("小李", text(a, R.id.user_nick));
		assertEquals("13922220001", shared.getUserId());
		ListView centre = (ListView) a.findViewById(R.id.center_list);
		// Logged in, the centre list has four rows, and position 2 starts YouhuiActivity.
		assertEquals(4, centre.getCount());
		centre.performItemClick(null, 2, 2);
		assertEquals(YouhuiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.user_exit_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_login_linea).getVisibility());
		assertEquals("", shared.getUserId());
		ListView menu = (ListView) a.findViewById(R.id.center_list);
		// Logged out, the list has three rows, and tapping position 1 gives a toast instead of
		// opening a screen.
		assertEquals(3, menu.getCount());
		menu.performItemClick(null, 1, 1);
		assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesAnEmptyOrWrongPassword() {
		addUser("13922220001", "pass1");
		logIn("13922220001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		UserLogInActivity a = logIn("13922220001", "wrong");
		TestServer.waitUntil(() -> "账号或是密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password keeps the login form shown and leaves the user id empty.
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_login_layout).getVisibility());
		assertEquals("", shared.getUserId());
	}

	@Test
	public void staysLoggedOutWhenTheLoginAfterRegisteringFails() {
		addUser("13922220001", "pass1");
		UserLogInActivity a = Robolectric.setupActivity(UserLogInActivity.class);
		// The screen shows a loading dialog at start. The test waits for it to close both before
		// and after the registration result.
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		TestServer.waitUntil(() -> !loading.isShowing());
		a.findViewById(R.id.user_zhuce_btn).performClick();
		// Feeds back the registration screen's result with code 3 and a wrong password, so the
		// login that follows fails and the screen must stay logged out.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 3,
				new Intent().putExtra("use_name", "13922220001").putExtra("use_pwd", "wrong"));
		TestServer.waitUntil(() -> !loading.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_login_linea).getVisibility());
	}

	@Test
	public void uploadsAnAvatarFromTheGallery() {
		addUser("13922220001", "pass1");
		shared.setUserId("13922220001");
		UserLogInActivity a = Robolectric.setupActivity(UserLogInActivity.class);
		a.findViewById(R.id.user_head).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		// Position 1 of the dialog's list leads to the gallery pick checked below.
		choices.performItemClick(null, 1, 1);

		ShadowActivity phone = shadowOf(a);
		Intent gallery = phone.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked content URI leads to a crop request, whose result carries a 180×180 bitmap
		// under "data".
		phone.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = phone.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
		phone.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// A non-empty stored photo URL marks the upload as done.
		TestServer.waitUntil(() -> !shared.getUserPhoto().isEmpty());

		String name = server.store.find("users", "user_name", "13922220001").getString("user_img");
		// The photo URL is the server's /Public/ path plus the file name stored on the user row.
		// The uploaded bytes must equal StringUtils.getBitmapByte of the same bitmap.
		assertEquals("http://127.0.0.1:" + server.port() + "/Public/" + name, shared.getUserPhoto());
		assertArrayEquals(StringUtils.getBitmapByte(picture), server.store.pictures.get(name));
	}

	@Test
	public void showsTheRecommendedApps() throws IOException {
		UserLogInActivity a = Robolectric.setupActivity(UserLogInActivity.class);
		android.widget.GridView apps = (android.widget.GridView) a.findViewById(R.id.tuijian_gridview);
		TestServer.waitUntil(() -> apps.getAdapter() != null);
		// There is one grid cell per row of the apps table, and the first cell shows the first
		// row's title.
		assertEquals(server.store.table("apps").size(), apps.getCount());
		View cell = apps.getAdapter().getView(0, null, apps);
		assertEquals(server.store.table("apps").getJSONObject(0).getString("title"),
				((TextView) cell.findViewById(R.id.title)).getText().toString());
		apps.performItemClick(null, 0, 0);
		// Tapping an app asks for confirmation in a MyDiaLog. button_y starts the download, and
		// the test waits for the dialog that follows to close.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDiaLog);

		ShadowDialog.getLatestDialog().findViewById(R.id.button_y).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		TestServer.waitUntil(() -> !download.isShowing());
		Intent installer = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The saved file lies under SysUtil.FileMdr and the installer intent points at it. Its
		// bytes must equal the file the server holds under the app's android name.
		assertTrue(installer.getData().getPath().startsWith(SysUtil.FileMdr));
		byte[] saved = Files.readAllBytes(Paths.get(installer.getData().getPath()));
		assertArrayEquals(server.store.pictures.get(server.store.table("apps").getJSONObject(0).getString("android")), saved);
	}

	@Test
	public void anAppWhoseFileTheServerLacksIsNotInstalled() {
		UserLogInActivity a = Robolectric.setupActivity(UserLogInActivity.class);
		android.widget.GridView apps = (android.widget.GridView) a.findViewById(R.id.tuijian_gridview);
		TestServer.waitUntil(() -> apps.getAdapter() != null);
		String name = server.store.table("apps").getJSONObject(0).getString("android");
		// Takes the app's file out of the server's store. The finally block puts it back so later
		// tests still find it.
		byte[] file = server.store.pictures.remove(name);
		try {
			apps.performItemClick(null, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.button_y).performClick();
			Dialog download = ShadowDialog.getLatestDialog();
			TestServer.waitUntil(() -> !download.isShowing());
			// No installer is started when the server has no file for the app.
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			server.store.pictures.put(name, file);
		}
	}

	@Test
	public void platformPageShowsTheServersText() {
		ActivityHeZuo a = Robolectric.setupActivity(ActivityHeZuo.class);
		JSONObject page = server.store.table("cooperation").getJSONObject(0);
		// The content text arrives later, so it is polled for. tel and email must then match the
		// same first cooperation row.
		TestServer.waitUntil(() -> page.getString("content").equals(text(a, R.id.info)));
		assertEquals(page.getString("tel"), text(a, R.id.tel));
		assertEquals(page.getString("email"), text(a, R.id.email));
	}
}
