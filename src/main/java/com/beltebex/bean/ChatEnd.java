package com.beltebex.bean;

/**
 * Reply to ending a chat: data holds the result as text ("1" when ended); code, message, cityId
 * and fileurl are kept as Strings too.
 */
public class ChatEnd {
	private String cityId;
	private String code;
	private String data;
	private String message;
	private String fileurl;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
}
