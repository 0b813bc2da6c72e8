/*
 * One voucher as held by a user: the holding-record id, voucher id, titles, seller id and name,
 * service type, original and discounted price, expiry, image, content, total and reserved counts,
 * and the time it was obtained. CouponList collects these through AddCoupon. The fourteen-argument
 * constructor is the only one, so every instance is built through it, and afterwards every field
 * except range_addtime is set. The class is not Serializable, so it cannot be written by Java
 * serialization.
 */
package com.beltebex.bean;

public class Coupon {
	/**
	 * Id of the holding record, the same name CouponList uses; it is the constructor's first
	 * argument.
	 */
	private String cong_cou_id;
	private String coupon_id;//代金券ID
	private String coupon_title;//代金券标题
	private String coupon_seller;//商家ID
	private String coupon_title_fu;//代金券副标题
	private String coupon_sever;//代金券服务类型
	private String coupon_price;//代金券原价
	private String coupon_price_yh;//代金券优惠价
	private String coupon_endtime;//代金券到期时间
	private String coupon_image;//代金券封面
	private String coupon_content;//代金券内容
	/**
	 * Counts are strings, so arithmetic between them needs parsing first: "10" and "3" must become
	 * numbers before 10 - 3 = 7 can be found.
	 */
	private String coupon_num;//代金券数量
	private String coupon_num_yy;//代金券预约数量
	private String seller_title;//商家名称
	/**
	 * Not a constructor parameter, so it stays null until setRange_addtime is called.
	 */
	private String range_addtime;//获得时间
	
	

	/**
	 * All fourteen arguments are Strings, so the compiler cannot catch a swap such as passing
	 * coupon_price_yh where coupon_price belongs; callers must keep this exact order.
	 */
	public Coupon(String cong_cou_id, String coupon_id, String coupon_title,
			String coupon_seller, String coupon_title_fu, String coupon_sever,
			String coupon_price, String coupon_price_yh,
			String coupon_endtime, String coupon_image, String coupon_content,
			String coupon_num, String coupon_num_yy, String seller_title) {
		super();
		this.coupon_id = coupon_id;
		this.coupon_title = coupon_title;
		this.coupon_seller = coupon_seller;
		this.coupon_title_fu = coupon_title_fu;
		this.coupon_sever = coupon_sever;
		this.coupon_price = coupon_price;
		this.coupon_price_yh = coupon_price_yh;
		this.coupon_endtime = coupon_endtime;
		this.coupon_image = coupon_image;
		this.coupon_content = coupon_content;
		this.coupon_num = coupon_num;
		this.coupon_num_yy = coupon_num_yy;
		this.seller_title = seller_title;
		// cong_cou_id is assigned last though it comes first in the list; the assignments are
		// independent, so their order has no effect.
		this.cong_cou_id = cong_cou_id;
	}
	
	public String getCong_cou_id() {
		return cong_cou_id;
	}
	public void setCong_cou_id(String cong_cou_id) {
		this.cong_cou_id = cong_cou_id;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getCoupon_title() {
		return coupon_title;
	}
	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}
	public String getCoupon_seller() {
		return coupon_seller;
	}
	public void setCoupon_seller(String coupon_seller) {
		this.coupon_seller = coupon_seller;
	}
	public String getCoupon_title_fu() {
		return coupon_title_fu;
	}
	public void setCoupon_title_fu(String coupon_title_fu) {
		this.coupon_title_fu = coupon_title_fu;
	}
	public String getCoupon_sever() {
		return coupon_sever;
	}
	public void setCoupon_sever(String coupon_sever) {
		this.coupon_sever = coupon_sever;
	}
	public String getCoupon_price() {
		return coupon_price;
	}
	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}
	public String getCoupon_price_yh() {
		return coupon_price_yh;
	}
	public void setCoupon_price_yh(String coupon_price_yh) {
		this.coupon_price_yh = coupon_price_yh;
	}
	public String getCoupon_endtime() {
		return coupon_endtime;
	}
	public void setCoupon_endtime(String coupon_endtime) {
		this.coupon_endtime = coupon_endtime;
	}
	public String getRange_addtime() {
		return range_addtime;
	}
	public void setRange_addtime(String range_addtime) {
		this.range_addtime = range_addtime;
	}
	public String getCoupon_image() {
		return coupon_image;
	}
	public void setCoupon_image(String coupon_image) {
		this.coupon_image = coupon_image;
	}
	public String getCoupon_content() {
		return coupon_content;
	}
	public void setCoupon_content(String coupon_content) {
		this.coupon_content = coupon_content;
	}
	public String getCoupon_num() {
		return coupon_num;
	}
	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}
	public String getCoupon_num_yy() {
		return coupon_num_yy;
	}
	public void setCoupon_num_yy(String coupon_num_yy) {
		this.coupon_num_yy = coupon_num_yy;
	}
	public String getSeller_title() {
		return seller_title;
	}
	public void setSeller_title(String seller_title) {
		this.seller_title = seller_title;
	}
	
	

}
