package com.beltebex.bean;

/**
 * Home page slide: picture URL, type ("1" a link, "0" a recommended seller) and action, the link
 * or seller id that a tap opens. url keeps the advertisement's own URL.
 */
public class Banner {
	private String action;
	private String imgUrl;
	private String url;
	private String type;

	public Banner(String action, String imgUrl, String url, String type) {
		this.action = action;
		this.imgUrl = imgUrl;
		this.url = url;
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Compare as text, e.g. "1".equals(type).
	 */
	public String getType() {
		return type;
	}
}
