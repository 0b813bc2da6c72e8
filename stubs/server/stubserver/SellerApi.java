package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/**
 * Shops: one shop with its pictures and services (Seller), a user's favourite shop or service
 * (Favorites/add, rows of the table "favorites": favorites_id, user_id as in users, favorites_type
 * "1" service or "2" shop, serve_id the id of either, favorites_addtime), and the share pages of a
 * shop and of a service, plain HTML.
 */
class SellerApi {
	static final int FAVOURITE_ADDED = 40001;
	static final int FAVOURITE_REFUSED = 40002;
	static final int FAVOURITE_KEPT = 40005;
	static final int NOT_LOGGED_IN = 10001;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Seller/index", r -> {
			JSONObject row = store.find("sellers", "seller_id", r.get("seller_id"));
			if (row == null) {
				return StubServer.reply(r, 0, "", null);
			}
			JSONObject shop = new JSONObject(true);
			shop.putAll(row);
			// the banner ("image") shows the shop's pictures too
			shop.put("image", row.get("seller_images"));
			if ("1".equals(r.get("getserve"))) {
				shop.put("serve", store.where("serves", "seller_id", row.getString("seller_id")));
			}
			return StubServer.reply(r, 0, "", Collections.singletonList(shop));
		});
		server.on("Favorites/add", r -> {
			// the app sends the logged-in user's phone number as user_id (empty when logged out),
			// and the shop's id, too, as serve_id
			JSONObject user = store.user(r.get("user_id"));
			if (user == null) {
				return StubServer.reply(r, NOT_LOGGED_IN, "请先登录", "");
			}
			String type = r.get("favorites_type");
			JSONObject liked = "2".equals(type) ? store.find("sellers", "seller_id", r.get("serve_id"))
					: "1".equals(type) ? store.find("serves", "serve_id", r.get("serve_id")) : null;
			if (liked == null) {
				return StubServer.reply(r, FAVOURITE_REFUSED, "收藏失败", "");
			}
			synchronized (store) {
				for (JSONObject row : store.where("favorites", "user_id", user.getString("user_id"))) {
					if (type.equals(row.getString("favorites_type")) && r.get("serve_id").equals(row.getString("serve_id"))) {
						return StubServer.reply(r, FAVOURITE_KEPT, "您已经收藏过啦", "");
					}
				}
				JSONObject row = new JSONObject(true);
				row.put("user_id", user.getString("user_id"));
				row.put("favorites_type", type);
				row.put("serve_id", r.get("serve_id"));
				row.put("favorites_addtime", String.valueOf(System.currentTimeMillis() / 1000));
				store.insert("favorites", "favorites_id", row);
			}
			return StubServer.reply(r, FAVOURITE_ADDED, "收藏成功", "");
		});
		server.on("/tools/modify/index.php", r -> {
			JSONObject shop = store.find("sellers", "seller_id", r.get("id"));
			return shop == null ? page("店铺不存在", "")
					: page(shop.getString("seller_title"), shop.getString("seller_abstract") + "<br>地址："
							+ shop.getString("seller_address") + "<br>电话：" + shop.getString("seller_tel"));
		});
		server.on("/tools/modify/sercive.php", r -> {
			JSONObject serve = store.find("serves", "serve_id", r.get("id"));
			if (serve == null) {
				return page("服务不存在", "");
			}
			JSONObject shop = store.find("sellers", "seller_id", serve.getString("seller_id"));
			return page(serve.getString("serve_title"), serve.getString("serve_introduction") + "<br>价格：¥"
					+ serve.getString("serve_price") + "<br>商家：" + shop.getString("seller_title"));
		});
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + body + "</p></body></html>";
	}
}
