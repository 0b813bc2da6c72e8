/*
 * Drives the chat screen with a shop under Robolectric. The tests set user id "1" in SharedUtil
 * and open the screen for seller "2". The first two tests take the chat mark from the tail of the
 * URL the web view last loaded, then check the chat row the stub server's store holds under that
 * mark. The screen's work runs on its Timer, so the tests poll with TestServer.waitUntil and use
 * waitForTask to let already scheduled timer work return before asserting or ending.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Chat with a shop against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServerChatActivityTest {

	@Test
	public void aSentMessageIsInTheConversation() {
		StubServer server = TestServer.start();
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUser_id("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerChatActivity.class);
		intent.putExtra("seller_id", "2");
		ServerChatActivity a = Robolectric.buildActivity(ServerChatActivity.class, intent).setup().get();
		WebView page = a.findViewById(R.id.chat_webview);
		// The URL can come after setup, so it is polled for. The greedy replaceAll drops
		// everything up to and including the last "chat_mark=", leaving only the mark.
		TestServer.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String mark = shadowOf(page).getLastLoadedUrl().replaceAll(".*chat_mark=", "");

		EditText edit = a.findViewById(R.id.chat_edit);
		edit.setText("今晚有位吗");
		a.findViewById(R.id.chat_btn).performClick();
		// An emptied edit box is the sign that the send is done. The stored messages array then
		// holds exactly the one text.
		TestServer.waitUntil(() -> edit.getText().length() == 0);
		JSONObject chat = server.store.find("chats", "chat_mark", mark);
		assertEquals("[\"今晚有位吗\"]", chat.getJSONArray("messages").toJSONString());
	}

	private static ServerChatActivity open() {
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUser_id("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerChatActivity.class);
		return Robolectric.buildActivity(ServerChatActivity.class, intent.putExtra("seller_id", "2")).setup().get();
	}

	/** Waits until the chat task last scheduled has returned, so that its timer runs a later task. */
	private static void waitForTask(ServerChatActivity a) throws Exception {
		// Reads the private timer field by reflection. A java.util.Timer runs its tasks one after
		// another on a single thread, so a task queued 400 ms ahead counts down only after the
		// earlier ones have returned.
		Field timer = ServerChatActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		CountDownLatch done = new CountDownLatch(1);
		((Timer) timer.get(a)).schedule(new TimerTask() {
			public void run() {
				done.countDown();
			}
		}, 400);
		TestServer.waitUntil(() -> done.getCount() == 0);
	}

	@Test
	public void backEndsTheChatAndEachTaskReturns() throws Exception {
		StubServer server = TestServer.start();
		ServerChatActivity a = open();
		WebView page = a.findViewById(R.id.chat_webview);
		TestServer.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String mark = shadowOf(page).getLastLoadedUrl().replaceAll(".*chat_mark=", "");
		// Lets the task already scheduled by setup return before back is pressed.
		waitForTask(a);

		a.findViewById(R.id.image_back).performClick();
		TestServer.waitUntil(a::isFinishing);
		// Waits for timer work still queued after finishing to return before the chat row's state
		// is read.
		waitForTask(a);
		assertEquals("end", server.store.find("chats", "chat_mark", mark).getString("state"));
	}

	@Test
	public void offlineSendKeepsTheTextAndBackLeaves() throws Exception {
		TestServer.start();
		// Clearing the active network info makes the device look offline to the app.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ServerChatActivity a = open();
		EditText edit = a.findViewById(R.id.chat_edit);
		edit.setText("今晚有位吗");
		a.findViewById(R.id.chat_btn).performClick();
		waitForTask(a);
		// When the send cannot go out, the text stays in the box, whereas the online test expects
		// it cleared.
		assertEquals("今晚有位吗", edit.getText().toString());

		a.findViewById(R.id.image_back).performClick();
		TestServer.waitUntil(a::isFinishing);
		// No assertion follows. The test passes only if the timer's pending tasks still return
		// after the screen has finished.
		waitForTask(a);
	}
}
