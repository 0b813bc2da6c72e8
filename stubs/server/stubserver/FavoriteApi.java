package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's favourites (the rows of "favorites" that SellerApi's Favorites/add makes): the list of
 * one type, a service ("1") with its service and that service's shop, a shop ("2") with its shop,
 * each carrying the favourite's id; and the deletion of one by its id (Favorites/del).
 */
class FavoriteApi {
	static final int DELETED = 40003;
	static final int NOT_DELETED = 40004;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Favorites/index", r -> {
			// the app sends the logged-in user's phone number as user_id, as for Favorites/add
			JSONObject user = store.user(r.get("user_id"));
			if (user == null) {
				return StubServer.reply(r, SellerApi.NOT_LOGGED_IN, "请先登录", null);
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject favourite : store.where("favorites", "user_id", user.getString("user_id"))) {
				if (!r.get("favorites_type").equals(favourite.getString("favorites_type"))) {
					continue;
				}
				JSONObject row = new JSONObject(true);
				row.putAll(favourite);
				String sellerId = favourite.getString("serve_id");
				if ("1".equals(favourite.getString("favorites_type"))) {
					JSONObject serve = store.find("serves", "serve_id", favourite.getString("serve_id"));
					row.put("serve", withId(serve, favourite));
					sellerId = serve.getString("seller_id");
				}
				row.put("seller", withId(store.find("sellers", "seller_id", sellerId), favourite));
				rows.add(row);
			}
			return StubServer.reply(r, 0, "", rows);
		});
		server.on("Favorites/del", r -> {
			JSONObject favourite = store.find("favorites", "favorites_id", r.get("id"));
			return favourite != null && store.delete("favorites", favourite)
					? StubServer.reply(r, DELETED, "删除成功", "")
					: StubServer.reply(r, NOT_DELETED, "删除失败", "");
		});
	}

	/** A copy of a service or shop row with the favourite's id, which the app deletes by. */
	private static JSONObject withId(JSONObject row, JSONObject favourite) {
		JSONObject copy = new JSONObject(true);
		copy.putAll(row);
		copy.put("favorites_id", favourite.getString("favorites_id"));
		return copy;
	}
}
