package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Browsing a category and search (Show/view): the districts of the request's city (see city()),
 * the sort options, the categories with their sub-categories
 * (catSub), and one page (p, from 1, PAGE_SIZE shops) of the city's shops, narrowed by category
 * (category_id, else fatherId with its sub-categories), area (areaId) and keyword (search, in the
 * title), ordered by RankID (see SORTS). Each shop carries its distance from longitude/latitude,
 * as the list shows it, and vipB from its Vip.
 */
class ShowApi {
	static final int PAGE_SIZE = 10;
	/** sort_id i + 1: by the shop's own order, nearest first, cheapest first, best rated first. */
	static final String[] SORTS = { "默认排序", "离我最近", "人均最低", "评价最高" };

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Show/view", r -> {
			JSONObject data = new JSONObject(true);
			synchronized (store) {
				JSONObject city = city(store, r);
				JSONArray areas = new JSONArray();
				for (JSONObject area : store.where("cities", "RootID", city.getString("CityID"))) {
					JSONObject item = new JSONObject(true);
					item.put("CityID", area.getString("CityID"));
					item.put("CityName", area.getString("CityName"));
					areas.add(item);
				}
				JSONArray sorts = new JSONArray();
				for (int i = 0; i < SORTS.length; i++) {
					JSONObject item = new JSONObject(true);
					item.put("sort_id", String.valueOf(i + 1));
					item.put("sort_title", SORTS[i]);
					sorts.add(item);
				}
				JSONArray categories = new JSONArray();
				for (JSONObject top : store.where("categories", "category_pid", "0")) {
					JSONObject item = category(top);
					JSONArray subs = new JSONArray();
					for (JSONObject sub : store.where("categories", "category_pid", top.getString("category_id"))) {
						subs.add(category(sub));
					}
					item.put("catSub", subs);
					categories.add(item);
				}
				data.put("SellerList", shops(store, r, city));
				data.put("CategoryList", categories);
				data.put("areaList", areas);
				data.put("sortList", sorts);
			}
			return StubServer.reply(r, 0, "", data);
		});
	}

	private static JSONObject category(JSONObject row) {
		JSONObject item = new JSONObject(true);
		item.put("category_id", row.getString("category_id"));
		item.put("category_title", row.getString("category_title"));
		return item;
	}

	/** The asked page of the shops that match the request, each with its distance and vipB. */
	private static List<JSONObject> shops(Store store, StubServer.Request r, JSONObject city) {
		String category = r.get("category_id").isEmpty() ? r.get("fatherId") : r.get("category_id");
		List<String> categories = new ArrayList<String>();
		categories.add(category);
		for (JSONObject sub : store.where("categories", "category_pid", category)) {
			categories.add(sub.getString("category_id"));
		}
		double lng = Double.parseDouble(r.get("longitude"));
		double lat = Double.parseDouble(r.get("latitude"));
		List<JSONObject> shops = new ArrayList<JSONObject>();
		JSONArray rows = store.table("sellers");
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (city.getString("CityID").equals(row.getString("seller_city"))
					&& (category.isEmpty() || categories.contains(row.getString("category_id")))
					&& (r.get("areaId").isEmpty() || r.get("areaId").equals(row.getString("seller_area")))
					&& row.getString("seller_title").contains(r.get("search"))) {
				shops.add(row);
			}
		}
		Comparator<JSONObject> order;
		switch (r.get("RankID")) {
		case "2":
			order = Comparator.comparingDouble(s -> km(lng, lat, s));
			break;
		case "3":
			order = Comparator.comparingDouble(s -> s.getDoubleValue("seller_capita"));
			break;
		case "4":
			order = Comparator.comparingDouble(s -> -s.getDoubleValue("seller_star"));
			break;
		default:
			order = Comparator.comparingInt(s -> s.getIntValue("seller_sort"));
		}
		shops.sort(order);
		int from = (Integer.parseInt(r.get("p")) - 1) * PAGE_SIZE;
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : shops.subList(Math.min(from, shops.size()), Math.min(from + PAGE_SIZE, shops.size()))) {
			JSONObject shop = (JSONObject) row.clone();
			shop.put("distance", distance(km(lng, lat, row)));
			shop.put("vipB", row.getString("Vip"));
			page.add(shop);
		}
		return page;
	}

	/**
	 * The city that the request names (CityID, the city's name); without a known one, the city of
	 * the shop nearest to longitude/latitude.
	 */
	static JSONObject city(Store store, StubServer.Request r) {
		JSONObject city = store.find("cities", "CityName", r.get("CityID"));
		if (city != null) {
			return city;
		}
		double lng = Double.parseDouble(r.get("longitude"));
		double lat = Double.parseDouble(r.get("latitude"));
		JSONObject nearest = Collections.min(store.table("sellers").toJavaList(JSONObject.class),
				Comparator.comparingDouble(s -> km(lng, lat, s)));
		return store.find("cities", "CityID", nearest.getString("seller_city"));
	}

	/** A distance as the app shows it, e.g. "850m" or "1.2km". */
	static String distance(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** Kilometres from (lng, lat) to the shop (seller_location_x, seller_location_y). */

	static double km(double lng, double lat, JSONObject shop) {
		double lat2 = Math.toRadians(shop.getDoubleValue("seller_location_y"));
		double lat1 = Math.toRadians(lat);
		double dLng = Math.toRadians(shop.getDoubleValue("seller_location_x") - lng);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
