/*
 * Plain holder for an Alipay order's fields, filled through the setters and read by AliPayHelp
 * when it builds the order string. Every field is a String and stays null until its setter is
 * called.
 */
package com.to_nearbyvi.alipay;

/**
 * 支付宝订单: what SubmitordersActivity hands to AliPayHelp (order number, name, description,
 * count, total price, the shop's Alipay account and partner id, and the notify URL).
 */
public class MyOrder {
	/**
	 * Sent to Alipay as out_trade_no, and to the server as orders_id once payment succeeds.
	 */
	private String orderId;
	private String name;
	private String body;
	private String count;
	/**
	 * Total fee, copied unchanged into the order string's total_fee.
	 */
	private String price;
	private String seller_id;
	private String partner;
	private String notify_url;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
}
