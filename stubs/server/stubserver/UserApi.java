package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user centre: avatar upload (Users/uploadImg: the picture as a hex string of its bytes,
 * stored under /Public/ and set as the user's user_img), the recommended apps (App/getList, rows
 * of "apps": title, logo, android the download file under /Public/, a placeholder installer that
 * Store.seed stores) and the platform cooperation page (Cooperation/xi, the first row of
 * "cooperation": content, tel, email, addtime).
 */
class UserApi {

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Users/uploadImg", r -> {
			String hex = r.get("image");
			synchronized (store) {
				JSONObject user = store.user(r.get("user_name"));
				if (user == null || hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
					JSONObject json = StubServer.reply(r, 1, "上传失败", null);
					json.put("returns", 0);
					return json;
				}
				byte[] picture = new byte[hex.length() / 2];
				for (int i = 0; i < picture.length; i++) {
					picture[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
				}
				String name = "head" + user.getString("user_id") + "_" + (store.pictures.size() + 1) + ".jpg";
				store.pictures.put(name, picture);
				user.put("user_img", name);
				JSONObject json = StubServer.reply(r, 0, "上传成功", null);
				json.put("returns", 1);
				json.put("path", r.fileurl() + name);
				return json;
			}
		});
		server.on("App/getList", r -> {
			JSONArray apps = new JSONArray();
			for (int i = 0; i < store.table("apps").size(); i++) {
				JSONObject app = new JSONObject(true);
				app.putAll(store.table("apps").getJSONObject(i));
				app.put("android", r.fileurl() + app.getString("android"));
				apps.add(app);
			}
			return StubServer.reply(r, 0, "", apps);
		});
		server.on("Cooperation/xi", r -> StubServer.reply(r, 0, "", store.table("cooperation").getJSONObject(0)));
	}
}
