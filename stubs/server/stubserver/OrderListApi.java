package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * My orders: the logged-in user's rows of the table "orders" (stored by OrderApi) with their
 * service, all of them or by state (order_state 5 finished, 100 not finished), one order's detail,
 * and deleting an order that is not finished.
 */
class OrderListApi {
	static final int ORDER_DELETED = 50003;
	static final int DELETE_REFUSED = 50004;

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Orders/index", r -> {
			String state = r.get("order_state");
			// the app sends the logged-in user's phone number as user_id
			JSONObject user = store.user(r.get("user_id"));
			List<JSONObject> data = new ArrayList<JSONObject>();
			for (JSONObject order : store.where("orders", "user_id", user == null ? "" : user.getString("user_name"))) {
				String orderState = order.getString("orders_state");
				if (state.isEmpty() || ("100".equals(state) ? !"5".equals(orderState) : state.equals(orderState))) {
					data.add(withServe(store, order));
				}
			}
			return StubServer.reply(r, 0, "", data);
		});
		server.on("Orders/xi", r -> {
			JSONObject order = store.find("orders", "orders_id", r.get("id"));
			if (order == null) {
				return StubServer.reply(r, OrderApi.ORDER_REFUSED, "订单不存在", null);
			}
			JSONObject data = withServe(store, order);
			data.put("orders_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(order.getLongValue("orders_addtime") * 1000)));
			return StubServer.reply(r, 0, "", data);
		});
		server.on("Orders/del", r -> {
			JSONObject order = store.find("orders", "orders_id", r.get("id"));
			if (order == null) {
				return StubServer.reply(r, OrderApi.ORDER_REFUSED, "订单不存在", null);
			}
			if ("5".equals(order.getString("orders_state"))) {
				return StubServer.reply(r, DELETE_REFUSED, "已完成的订单不能删除", null);
			}
			store.delete("orders", order);
			return StubServer.reply(r, ORDER_DELETED, "删除成功", null);
		});
	}

	/** The order with the fields of its service that the app shows. */
	private static JSONObject withServe(Store store, JSONObject order) {
		JSONObject serve = store.find("serves", "serve_id", order.getString("sever_id"));
		JSONObject item = new JSONObject(true);
		item.putAll(order);
		for (String key : new String[] { "serve_id", "serve_title", "serve_price", "serve_yh_price", "serve_image",
				"serve_logo", "serve_introduction" }) {
			item.put(key, serve.getString(key));
		}
		return item;
	}
}
