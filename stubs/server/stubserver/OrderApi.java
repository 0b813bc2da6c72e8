package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Orders: a service ordered by a user (table "orders", state "3" unpaid, "5" paid) and Alipay's
 * payment reported by the app. The order is paid by Alipay only when the user chose it (pay_type
 * 1) and the shop takes it; otherwise it is paid in cash at the shop.
 */
class OrderApi {
	static final int ORDER_ADDED = 50001;
	static final int ORDER_REFUSED = 50002;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Orders/add", r -> {
			// the app sends the logged-in user's phone number as user_id
			JSONObject user = store.user(r.get("user_id"));
			JSONObject serve = store.find("serves", "serve_id", r.get("sever_id"));
			if (user == null || serve == null || !r.get("orders_num").matches("[1-9]\\d{0,3}")) {
				return StubServer.reply(r, ORDER_REFUSED, "下单失败", "");
			}
			JSONObject seller = store.find("sellers", "seller_id", serve.getString("seller_id"));
			String price = "0".equals(serve.getString("serve_yh_price")) ? serve.getString("serve_price")
					: serve.getString("serve_yh_price");
			JSONObject order = new JSONObject(true);
			order.put("user_id", r.get("user_id"));
			order.put("sever_id", serve.getString("serve_id"));
			order.put("seller_id", seller.getString("seller_id"));
			order.put("orders_num", r.get("orders_num"));
			order.put("phone", r.get("phone"));
			order.put("total_price", new BigDecimal(price).multiply(new BigDecimal(r.get("orders_num"))).toPlainString());
			order.put("pay_type", "1".equals(r.get("pay_type")) && "alipay".equals(seller.getString("pay_type"))
					? "alipay" : "cash");
			order.put("orders_state", "3");
			order.put("is_comment", "0");
			order.put("orders_addtime", String.valueOf(System.currentTimeMillis() / 1000));
			store.insert("orders", "orders_id", order);
			JSONObject data = new JSONObject(true);
			data.putAll(order);
			data.put("seller_title", seller.getString("seller_title"));
			data.put("seller_abstract", seller.getString("seller_abstract"));
			if ("alipay".equals(order.getString("pay_type"))) {
				for (String key : new String[] { "alipay", "alipay_pid", "http_return", "rsa", "partner_rsa" }) {
					data.put(key, seller.getString(key));
				}
			}
			return StubServer.reply(r, ORDER_ADDED, "提交成功", data);
		});
		server.on("Orders/paySuccess", r -> {
			JSONObject order = store.find("orders", "orders_id", r.get("orders_id"));
			if (order == null) {
				return StubServer.reply(r, ORDER_REFUSED, "订单不存在", "");
			}
			order.put("orders_state", "5");
			return StubServer.reply(r, 0, "支付成功", order);
		});
	}
}
