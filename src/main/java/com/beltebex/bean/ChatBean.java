package com.beltebex.bean;

/**
 * Reply to opening a chat: code, data (the chat mark used by the later calls), message, cityId
 * and fileurl, all kept as Strings.
 */
public class ChatBean {
	private String cityId;
	private String code;
	private String data;
	private String message;
	private String fileurl;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * code and data are kept as text; compare them with equals.
	 */
	public String getCode() {
		return code;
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
