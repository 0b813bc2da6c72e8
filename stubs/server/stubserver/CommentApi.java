package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comments, rows of the table "comments": those of a service (module Comment, with stars, written
 * for an order, which is then marked as commented; refused when its stars are not a number) and
 * those of a shop (module SellerComment, without stars). Lists and counts come from the rows added.
 */
class CommentApi {
	static final int ADDED = 60001;
	static final int REFUSED = 60002;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Comment/index", r -> {
			List<JSONObject> data = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("comments", "serve_id", r.get("serve_id"))) {
				data.add(serveComment(row));
			}
			return StubServer.reply(r, 0, "", data.isEmpty() ? null : data);
		});
		server.on("Comment/num", r -> StubServer.reply(r, 0, "",
				store.where("comments", "serve_id", r.get("serve_id")).size()));
		server.on("Comment/xi", r -> {
			JSONObject row = store.find("comments", "orders_id", r.get("id"));
			return StubServer.reply(r, 0, "", row == null ? null : serveComment(row));
		});
		server.on("Comment/add", r -> {
			if (stars(r.get("comment_star")) < 0) {
				return StubServer.reply(r, REFUSED, "评论失败", null);
			}
			JSONObject row = comment(r.get("user_id"), r.get("comment_content"));
			row.put("serve_id", r.get("serve_id"));
			row.put("orders_id", r.get("orders_id"));
			row.put("comment_star", String.valueOf(stars(r.get("comment_star"))));
			synchronized (store) {
				store.insert("comments", "comment_id", row);
				JSONObject order = store.find("orders", "orders_id", r.get("orders_id"));
				if (order != null) {
					order.put("is_comment", "1");
				}
			}
			return StubServer.reply(r, ADDED, "评论成功", null);
		});
		server.on("SellerComment/getList", r -> {
			List<JSONObject> data = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("comments", "seller_id", r.get("sid"))) {
				JSONObject item = new JSONObject(true);
				item.put("uid", row.getString("user_id"));
				item.put("content", row.getString("comment_content"));
				item.put("addtime", row.getString("comment_addtime"));
				data.add(item);
			}
			return StubServer.reply(r, 0, "", data.isEmpty() ? null : data);
		});
		server.on("SellerComment/num", r -> StubServer.reply(r, 0, "",
				store.where("comments", "seller_id", r.get("id")).size()));
		server.on("SellerComment/add", r -> {
			JSONObject row = comment(r.get("uid"), r.get("content"));
			row.put("seller_id", r.get("sid"));
			store.insert("comments", "comment_id", row);
			return StubServer.reply(r, ADDED, "评论成功", null);
		});
	}

	private static JSONObject comment(String user, String content) {
		JSONObject row = new JSONObject(true);
		row.put("user_id", user);
		row.put("comment_content", content);
		row.put("comment_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return row;
	}

	private static JSONObject serveComment(JSONObject row) {
		JSONObject item = new JSONObject(true);
		for (String key : new String[] { "user_id", "comment_star", "comment_content", "comment_addtime" }) {
			item.put(key, row.getString(key));
		}
		return item;
	}

	/** The app sends the rating bar's value ("4.0"); -1 if that is not a number. */
	private static int stars(String rating) {
		try {
			return (int) Float.parseFloat(rating);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
