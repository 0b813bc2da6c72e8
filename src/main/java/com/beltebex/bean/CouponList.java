/*
 * A user's voucher holding plus a list of Coupon objects. The list starts empty and grows through
 * AddCoupon, and getCoupon hands back that live list, so callers can also add or remove entries
 * directly.
 */
package com.beltebex.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponList {
    private String cong_cou_id;  //持有代金券信息概述
	private String coupon_id;    //代金券ID
	private String user_id;      //用户ID
	private String coupon_type;   //持有状态
	private String cong_addtime;  //持有券时间
	/**
	 * Created up front so AddCoupon never meets a null list; ArrayList accepts null and repeated
	 * entries, so AddCoupon(null) or adding one Coupon twice both succeed.
	 */
	private List<Coupon> coupons = new ArrayList<Coupon>();
    /**
     * Returns the field itself, not a copy.
     */
    public List<Coupon> getCoupon(){
    	return coupons;
    }
    public void AddCoupon(Coupon coupon){
    	coupons.add(coupon);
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
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public String getCong_addtime() {
		return cong_addtime;
	}
	public void setCong_addtime(String cong_addtime) {
		this.cong_addtime = cong_addtime;
	}
	
}
