package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Coupons: a user's coupons (Coupon/my_coupon), the user's rows of "coupon_claims" (cong_cou_id,
 * coupon_id, user_id as in users, coupon_type the held state "0" unused, "1" used, "2" expired,
 * coupon_no, cong_addtime; one row per user and coupon), each with its coupon from "coupons" and
 * that coupon's shop title; and the page of one claimed coupon (Coupon/coupon_my_xiang), plain
 * HTML.
 */
class CouponApi {
	private static final String[] STATES = { "未使用", "已使用", "已过期" };

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Coupon/my_coupon", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject claim : store.where("coupon_claims", "user_id", userId(store, r))) {
				JSONObject row = new JSONObject(true);
				row.putAll(claim);
				JSONObject coupon = new JSONObject(true);
				coupon.putAll(store.find("coupons", "coupon_id", claim.getString("coupon_id")));
				coupon.put("cong_cou_id", claim.getString("cong_cou_id"));
				coupon.put("seller_title", store.find("sellers", "seller_id", coupon.getString("coupon_seller"))
						.getString("seller_title"));
				row.put("coupon", coupon);
				list.add(row);
			}
			JSONObject data = new JSONObject(true);
			data.put("CouponList", list);
			return StubServer.reply(r, 0, "", data);
		});
		server.on("Coupon/coupon_my_xiang", r -> {
			// coupon_id is the id of the user's claim (cong_cou_id), as the list hands it on
			JSONObject claim = store.find("coupon_claims", "cong_cou_id", r.get("coupon_id"));
			if (claim == null || !claim.getString("user_id").equals(userId(store, r))) {
				return "<html><head><meta charset=\"utf-8\"></head><body><h1>优惠券不存在</h1></body></html>";
			}
			JSONObject coupon = store.find("coupons", "coupon_id", claim.getString("coupon_id"));
			JSONObject shop = store.find("sellers", "seller_id", coupon.getString("coupon_seller"));
			String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupon.getLongValue("coupon_endtime") * 1000));
			return "<html><head><meta charset=\"utf-8\"><title>" + coupon.getString("coupon_title") + "</title></head><body><h1>"
					+ coupon.getString("coupon_title") + "</h1><p>" + coupon.getString("coupon_title_fu") + "<br>商家："
					+ shop.getString("seller_title") + "<br>价格：¥" + coupon.getString("coupon_price_yh") + "（原价¥"
					+ coupon.getString("coupon_price") + "）<br>有效期至：" + until + "<br>券号：" + claim.getString("coupon_no")
					+ "<br>状态：" + STATES[claim.getIntValue("coupon_type")] + "</p><p>" + coupon.getString("coupon_content")
					+ "</p></body></html>";
		});
	}

	/** The numeric id of the user whose phone number the app sends as user_id ("" if none). */
	private static String userId(Store store, StubServer.Request r) {
		JSONObject user = store.user(r.get("user_id"));
		return user == null ? "" : user.getString("user_id");
	}
}
