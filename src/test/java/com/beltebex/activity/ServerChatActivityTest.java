package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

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
		TestServer.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String mark = shadowOf(page).getLastLoadedUrl().replaceAll(".*chat_mark=", "");

		EditText edit = a.findViewById(R.id.chat_edit);
		edit.setText("今晚有位吗");
		a.findViewById(R.id.chat_btn).performClick();
		TestServer.waitUntil(() -> edit.getText().length() == 0);
		JSONObject chat = server.store.find("chats", "chat_mark", mark);
		assertEquals("[\"今晚有位吗\"]", chat.getJSONArray("messages").toJSONString());
	}
}
