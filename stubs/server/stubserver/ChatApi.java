package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Chat with a shop: a user opens a conversation (table "chats", found by its chat_mark), sends
 * messages into it and ends it; chat_content.php is the page listing its messages.
 */
class ChatApi {
	static final int CHAT_STARTED = 80001;
	static final int NOT_LOGGED_IN = 80002;
	static final int MESSAGE_SENT = 80003;
	static final int NO_SUCH_CHAT = 80004;
	static final int CHAT_ENDED = 80005;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Chat/index", r -> {
			if (store.find("users", "user_id", r.get("user_id")) == null
					|| store.find("sellers", "seller_id", r.get("partner_id")) == null) {
				return StubServer.reply(r, NOT_LOGGED_IN, "您还没有登录", "");
			}
			JSONObject chat = new JSONObject(true);
			chat.put("chat_mark", UUID.randomUUID().toString().replace("-", ""));
			chat.put("user_id", r.get("user_id"));
			chat.put("seller_id", r.get("partner_id"));
			chat.put("state", "open");
			chat.put("messages", new JSONArray());
			store.insert("chats", "chat_id", chat);
			return StubServer.reply(r, CHAT_STARTED, "会话开始", chat.getString("chat_mark"));
		});
		server.on("Chat/send", r -> {
			JSONObject chat = store.find("chats", "chat_mark", r.get("chat_mark"));
			if (chat == null || !"open".equals(chat.getString("state"))
					|| !chat.getString("user_id").equals(r.get("user_id"))) {
				return StubServer.reply(r, NO_SUCH_CHAT, "会话不存在", "");
			}
			synchronized (store) {
				chat.getJSONArray("messages").add(r.get("content"));
			}
			return StubServer.reply(r, MESSAGE_SENT, "发送成功", "");
		});
		server.on("Chat/end", r -> {
			JSONObject chat = store.find("chats", "chat_mark", r.get("chat_mark"));
			if (chat == null) {
				return StubServer.reply(r, NO_SUCH_CHAT, "会话不存在", 0);
			}
			chat.put("state", "end");
			return StubServer.reply(r, CHAT_ENDED, "会话结束", 1);
		});
		server.on("/chat/tpl/chat_content.php", r -> {
			JSONObject chat = store.find("chats", "chat_mark", r.get("chat_mark"));
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\">"
					+ "<meta http-equiv=\"refresh\" content=\"5\"></head><body>");
			if (chat != null) {
				synchronized (store) {
					for (Object message : chat.getJSONArray("messages")) {
						page.append("<p>").append(escape(String.valueOf(message))).append("</p>");
					}
				}
			}
			return page.append("<button onclick=\"demo.callpd()\">结束会话</button></body></html>").toString();
		});
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
