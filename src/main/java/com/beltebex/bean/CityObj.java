/*
 * One city record of ten string fields, with a getter and setter each and a toString that prints
 * every field. Nothing is validated or defaulted, so any field may be null until its setter runs.
 */
package com.beltebex.bean;

import java.io.Serializable;

public class CityObj implements Serializable{
	
	/**
	 * Field names start with capitals, so a mapper that matches on field names expects exactly
	 * these keys.
	 */
	private String CityID;
	private String CityName;
	private String RootID;
	private String Child;
	private String Layer;
	private String Sort;
	/**
	 * Stored as a String, so checks must compare text with equals and guard against null, since no
	 * default is set.
	 */
	private String Isopen;//String 用于判断
	private String hot;
	private String image;
	private String ad;
	
	
	
	
	/**
	 * String concatenation prints the text null for unset fields instead of throwing.
	 */
	@Override
	public String toString() {
		return "CityObj [CityID=" + CityID + ", CityName=" + CityName
				+ ", RootID=" + RootID + ", Child=" + Child + ", Layer="
				+ Layer + ", Sort=" + Sort + ", Isopen=" + Isopen + ", hot="
				+ hot + ", image=" + image + ", ad=" + ad + "]";
	}
	
	
	
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getRootID() {
		return RootID;
	}
	public void setRootID(String rootID) {
		RootID = rootID;
	}
	public String getChild() {
		return Child;
	}
	public void setChild(String child) {
		Child = child;
	}
	public String getLayer() {
		return Layer;
	}
	public void setLayer(String layer) {
		Layer = layer;
	}
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getIsopen() {
		return Isopen;
	}
	public void setIsopen(String isopen) {
		Isopen = isopen;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	
	
	

}
