package com.beltebex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same fields and accessors as AdSellerBean, but this type is separate; a change made in one is
 * not carried over to the other.
 */
public class AreaSellerbean implements Serializable {
	
	private String seller_id;//商家ID
	private String seller_title;//商家标题
	private String category_id;//分类ID
	private String seller_abstract;//简介
	private String seller_capita;//人均
	private String seller_logo;//图标
	
	
	private String seller_state;//状态
	private String seller_openTime;//开放时间
	private String seller_location_x;//居住地X坐标
	private String seller_location_y;//居住地Y坐标
	private String seller_address;//详细地址
	private String seller_email;
	private String seller_web;//关注网站
	private String seller_linkman;//联系人
	private String seller_city;//联系城市
	private String seller_prov;//联系省
	private String seller_area;//联系区县
	private String seller_tel;//联系电话
	private String seller_phone;//电话
	private String seller_star;//星级
	private String seller_zan;//点赞评价
	private String seller_addtime;//添加时间
	private String seller_sort;//排序
	/**
	 * Only "0" and "1" are described as meaningful; any other string is stored without complaint.
	 */
	private String Vip;//是否VIP  0为非会员 1为会员
	
	/**
	 * Starts as null rather than an empty list, so callers must null-check before iterating.
	 */
	private List<AreaSellerServeBean> seller = null ;//本地服务数组
	
	
	/**
	 * image and seller_images are separate arrays, and either may be null.
	 */
	private String[] image;//图片
	private String[] seller_images;//轮播图
	
	
	/**
	 * Accessors store and return references as given; arrays and the list are shared with the
	 * caller.
	 */
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getCategory_id() {
			return category_id;
	}
	public void setCategory_id(String category_id) {
			this.category_id = category_id;
	}
	public String getSeller_title() {
		return seller_title;
	}
	public void setSeller_title(String seller_title) {
		this.seller_title = seller_title;
	}
	public String getSeller_capita() {
		return seller_capita;
	}
	public void setSeller_capita(String seller_capita) {
		this.seller_capita = seller_capita;
	}
	public String getSeller_logo() {
		return seller_logo;
	}
	public void setSeller_logo(String seller_logo) {
		this.seller_logo = seller_logo;
	}
	public String[] getSeller_images() {
		return seller_images;
	}
	public void setSeller_images(String[] seller_images) {
		this.seller_images = seller_images;
	}
	public String getSeller_state() {
		return seller_state;
	}
	public void setSeller_state(String seller_state) {
		this.seller_state = seller_state;
	}
	public String getSeller_abstract() {
		return seller_abstract;
	}
	public void setSeller_abstract(String seller_abstract) {
		this.seller_abstract = seller_abstract;
	}
	public String getSeller_openTime() {
		return seller_openTime;
	}
	public void setSeller_openTime(String seller_openTime) {
		this.seller_openTime = seller_openTime;
	}
	public String getSeller_location_x() {
		return seller_location_x;
	}
	public void setSeller_location_x(String seller_location_x) {
		this.seller_location_x = seller_location_x;
	}
	public String getSeller_location_y() {
		return seller_location_y;
	}
	public void setSeller_location_y(String seller_location_y) {
		this.seller_location_y = seller_location_y;
	}
	public String getSeller_address() {
		return seller_address;
	}
	public void setSeller_address(String seller_address) {
		this.seller_address = seller_address;
	}
	public String getSeller_web() {
		return seller_web;
	}
	public void setSeller_web(String seller_web) {
		this.seller_web = seller_web;
	}
	public String getSeller_email() {
		return seller_email;
	}
	public void setSeller_email(String seller_email) {
		this.seller_email = seller_email;
	}
	public String getSeller_linkman() {
		return seller_linkman;
	}
	public void setSeller_linkman(String seller_linkman) {
		this.seller_linkman = seller_linkman;
	}
	public String getSeller_city() {
		return seller_city;
	}
	public void setSeller_city(String seller_city) {
		this.seller_city = seller_city;
	}
	public String getSeller_prov() {
		return seller_prov;
	}
	public void setSeller_prov(String seller_prov) {
		this.seller_prov = seller_prov;
	}
	public String getSeller_area() {
		return seller_area;
	}
	public void setSeller_area(String seller_area) {
		this.seller_area = seller_area;
	}
	public String getSeller_tel() {
		return seller_tel;
	}
	public void setSeller_tel(String seller_tel) {
		this.seller_tel = seller_tel;
	}
	public String getSeller_phone() {
		return seller_phone;
	}
	public void setSeller_phone(String seller_phone) {
		this.seller_phone = seller_phone;
	}
	public String getSeller_star() {
		return seller_star;
	}
	public void setSeller_star(String seller_star) {
		this.seller_star = seller_star;
	}
	public String getSeller_zan() {
		return seller_zan;
	}
	public void setSeller_zan(String seller_zan) {
		this.seller_zan = seller_zan;
	}
	public String getSeller_addtime() {
		return seller_addtime;
	}
	public void setSeller_addtime(String seller_addtime) {
		this.seller_addtime = seller_addtime;
	}
	public String getSeller_sort() {
		return seller_sort;
	}
	public void setSeller_sort(String seller_sort) {
		this.seller_sort = seller_sort;
	}
	public String getVip() {
		return Vip;
	}
	/**
	 * Assigns the capitalised field Vip; the getter and setter names follow the bean convention as
	 * getVip and setVip.
	 */
	public void setVip(String vip) {
		Vip = vip;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this bean.
	 */
	public List<AreaSellerServeBean> getSeller() {
		return seller;
	}
	public void setSeller(List<AreaSellerServeBean> seller) {
		this.seller = seller;
	}
	public String[] getImage() {
		return image;
	}
	public void setImage(String[] image) {
		this.image = image;
	}
	
	
	
	

}
