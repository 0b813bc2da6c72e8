/*
 * One advertisement entry: an image, a URL, a type string and a list of AdSellerBean sellers, with
 * plain accessors. The two-argument constructor fills only image and URL, leaving type and the
 * seller list null until their setters run.
 */
package com.beltebex.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertisementBean implements Serializable{
	
	/**
	 * Null until setAreaSellerbeanlist is called, since no default list is created.
	 */
	private List<AdSellerBean> AreaSellerbeanlist;
	

	/**
	 * A fixed version id keeps earlier serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String advertisement_image;//图片
	private String advertisement_url;//URL
	private String advertisement_type;//类型
	
	public List<AdSellerBean> getAreaSellerbeanlist() {
		return AreaSellerbeanlist;
	}
	public void setAreaSellerbeanlist(List<AdSellerBean> areaSellerbeanlist) {
		AreaSellerbeanlist = areaSellerbeanlist;
	}
	public String getAdvertisement_type() {
		return advertisement_type;
	}
	public void setAdvertisement_type(String advertisement_type) {
		this.advertisement_type = advertisement_type;
	}
	public String getAdvertisement_image() {
		return advertisement_image;
	}
	public void setAdvertisement_image(String advertisement_image) {
		this.advertisement_image = advertisement_image;
	}
	public String getAdvertisement_url() {
		return advertisement_url;
	}
	public void setAdvertisement_url(String advertisement_url) {
		this.advertisement_url = advertisement_url;
	}
	public AdvertisementBean(String advertisement_image, String advertisement_url) {
		super();
		this.advertisement_image = advertisement_image;
		this.advertisement_url = advertisement_url;
	}
	
	/**
	 * Builds an instance with every field null, for code that fills it later through setters.
	 */
	public AdvertisementBean(){
		
	}
	/**
	 * Prints only image and URL; type and the seller list are left out of the text.
	 */
	@Override
	public String toString() {
		return "AdvertisementBean [advertisement_image=" + advertisement_image
				+ ", advertisement_url=" + advertisement_url + "]";
	}
	
	
	

}
