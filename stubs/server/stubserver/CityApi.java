package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Cities: the rows of the table "cities" (Layer 1 = city, Layer 2 = district of the city RootID),
 * picked by the request's Layer, Isopen and RootID; with hot=1 the hot ones are also listed apart.
 * Pictures are named relative to "fileurl".
 */
class CityApi {

	static void register(StubServer server) {
		server.on("City/index", r -> {
			JSONArray list = new JSONArray();
			JSONArray hot = new JSONArray();
			JSONArray rows = server.store.table("cities");
			synchronized (server.store) {
				for (int i = 0; i < rows.size(); i++) {
					JSONObject city = rows.getJSONObject(i);
					if (matches(r, city, "Layer") && matches(r, city, "Isopen") && matches(r, city, "RootID")) {
						list.add(city);
						if ("1".equals(city.getString("hot"))) {
							hot.add(city);
						}
					}
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("list", list);
			if ("1".equals(r.get("hot"))) {
				data.put("hot", hot);
			}
			return StubServer.reply(r, 0, "成功", data);
		});
	}

	/** A field that the request names must have the asked value. */
	private static boolean matches(StubServer.Request r, JSONObject city, String field) {
		return !r.params.containsKey(field) || r.get(field).equals(city.getString(field));
	}
}
