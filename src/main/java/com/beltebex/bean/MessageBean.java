package com.beltebex.bean;

/**
 * Reply to sending a chat message: code, data, message, cityId and fileurl, all kept as Strings.
 */
public class MessageBean {
	private String cityId;
	private String code;
	private String data;
	private String message;
	private String fileurl;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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
