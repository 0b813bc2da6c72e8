package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home page (Show/index) of the request's city (see ShowApi.city()), with cityId its
 * id: its banners from "banners" (advertisement_type "1" a link, advertisement_url made full from
 * the server's address; "0" a shop, given as "seller"), the top categories, the recommended shops
 * ("recommend": its Vip shops, at most RECOMMENDED, each with its services as "serve"), its shops
 * (SellerList) and its services (ServeList, each with its shop as "seller"), nearest first, each
 * with its distance. Pictures are named relative to "fileurl". Also the ad pages (/ad.php?id=)
 * that the link banners open, and the More tab's coupon page (Coupon/index, plain HTML): every
 * coupon, with a link (Coupon/get) that adds the user's claim to "coupon_claims" (one per user and
 * coupon).
 */
class HomeApi {
	static final int RECOMMENDED = 4;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Show/index", r -> {
			double lng = Double.parseDouble(r.get("longitude"));
			double lat = Double.parseDouble(r.get("latitude"));
			JSONObject data = new JSONObject(true);
			JSONObject city;
			synchronized (store) {
				List<JSONObject> shops = store.table("sellers").toJavaList(JSONObject.class);
				shops.sort(Comparator.comparingDouble(s -> ShowApi.km(lng, lat, s)));
				city = ShowApi.city(store, r);
				String cityId = city.getString("CityID");
				shops.removeIf(s -> !cityId.equals(s.getString("seller_city")));
				JSONArray banners = new JSONArray();
				for (JSONObject row : store.where("banners", "advertisement_city", cityId)) {
					JSONObject banner = copy(row);
					if ("1".equals(row.getString("advertisement_type"))) {
						banner.put("advertisement_url", r.base + "/" + row.getString("advertisement_url"));
					} else {
						JSONArray seller = new JSONArray();
						seller.add(store.find("sellers", "seller_id", row.getString("seller_id")));
						banner.put("seller", seller);
					}
					banners.add(banner);
				}
				JSONArray categories = new JSONArray();
				for (JSONObject top : store.where("categories", "category_pid", "0")) {
					categories.add(top);
				}
				JSONArray recommend = new JSONArray();
				JSONArray sellers = new JSONArray();
				for (JSONObject shop : shops) {
					if ("1".equals(shop.getString("Vip")) && recommend.size() < RECOMMENDED) {
						JSONObject item = new JSONObject(true);
						item.put("id", shop.getString("seller_id"));
						item.put("title", shop.getString("seller_title"));
						item.put("title_sub", shop.getString("seller_abstract"));
						item.put("type", "0");
						item.put("image", shop.getString("seller_logo"));
						item.put("color", shop.containsKey("color") ? shop.getString("color") : "#FF6A00");
						JSONObject seller = copy(shop);
						seller.put("image", seller.getJSONArray("seller_images"));
						seller.put("serve", store.where("serves", "seller_id", shop.getString("seller_id")));
						item.put("seller", seller);
						recommend.add(item);
					}
					JSONObject seller = copy(shop);
					seller.put("distance", ShowApi.distance(ShowApi.km(lng, lat, shop)));
					seller.put("vipB", shop.getString("Vip"));
					sellers.add(seller);
				}
				List<JSONObject> serves = new ArrayList<JSONObject>();
				for (JSONObject shop : shops) {
					for (JSONObject row : store.where("serves", "seller_id", shop.getString("seller_id"))) {
						JSONObject serve = copy(row);
						serve.put("distance", ShowApi.distance(ShowApi.km(lng, lat, shop)));
						serve.put("seller", shop);
						serves.add(serve);
					}
				}
				data.put("AdvertisementList", banners);
				data.put("CategoryList", categories);
				data.put("recommend", recommend);
				data.put("SellerList", sellers);
				data.put("ServeList", serves);
			}
			JSONObject answer = StubServer.reply(r, 0, "", data);
			answer.put("cityId", city.getString("CityID"));
			return answer;
		});
		server.on("Coupon/index", r -> coupons(store, r));
		server.on("Coupon/get", r -> {
			JSONObject user = store.user(r.get("user_id"));
			if (user == null || store.find("coupons", "coupon_id", r.get("coupon_id")) == null) {
				return SellerApi.page("领取失败", "请先登录");
			}
			synchronized (store) {
				if (claim(store, user, r.get("coupon_id")) != null) {
					return SellerApi.page("已领取过", "");
				}
				JSONObject claim = new JSONObject(true);
				claim.put("coupon_id", r.get("coupon_id"));
				claim.put("user_id", user.getString("user_id"));
				claim.put("coupon_type", "0");
				claim.put("cong_addtime", String.valueOf(System.currentTimeMillis() / 1000));
				String id = store.insert("coupon_claims", "cong_cou_id", claim);
				claim.put("coupon_no", String.valueOf(100000 + Integer.parseInt(id)));
				return SellerApi.page("领取成功", "券号：" + claim.getString("coupon_no"));
			}
		});
		server.on("/ad.php", r -> {
			JSONObject banner = store.find("banners", "advertisement_id", r.get("id"));
			return banner == null ? SellerApi.page("广告不存在", "")
					: SellerApi.page(banner.getString("advertisement_title"),
							"<img src=\"" + r.fileurl() + banner.getString("advertisement_image") + "\">");
		});
	}

	/** The coupons as a page, each with a link that claims it for the user (user_id: the phone). */
	private static String coupons(Store store, StubServer.Request r) {
		JSONObject user = store.user(r.get("user_id"));
		StringBuilder body = new StringBuilder();
		for (JSONObject coupon : store.table("coupons").toJavaList(JSONObject.class)) {
			String id = coupon.getString("coupon_id");
			body.append("<p><b>").append(coupon.getString("coupon_title")).append("</b><br>")
					.append(coupon.getString("coupon_title_fu")).append("<br>商家：")
					.append(store.find("sellers", "seller_id", coupon.getString("coupon_seller")).getString("seller_title"))
					.append("<br>¥").append(coupon.getString("coupon_price_yh")).append("（原价¥")
					.append(coupon.getString("coupon_price")).append("）<br>");
			if (user == null) {
				body.append("登录后领取");
			} else if (claim(store, user, id) != null) {
				body.append("已领取");
			} else {
				body.append("<a href=\"").append(r.base).append("/performer.php/Coupon/get?coupon_id=").append(id)
						.append("&user_id=").append(r.get("user_id")).append("\">领取</a>");
			}
			body.append("</p>");
		}
		return SellerApi.page("优惠券", body.toString());
	}

	/** The user's claim of the coupon, or null. */
	private static JSONObject claim(Store store, JSONObject user, String couponId) {
		for (JSONObject claim : store.where("coupon_claims", "user_id", user.getString("user_id"))) {
			if (couponId.equals(claim.getString("coupon_id"))) {
				return claim;
			}
		}
		return null;
	}

	/** A copy, so that the fields added for the answer stay out of the store. */
	private static JSONObject copy(JSONObject row) {
		return (JSONObject) row.clone();
	}
}
