package com.beltebex.bean;

/**
 * User record read on login, filled once by the constructor: name, state, nickname, avatar
 * (path prefix and file name), password and user id, all Strings.
 */
public class Userdata {
	private String user_name;
	private String user_state;
	private String user_nick;
	private String user_photo_path;
	private String user_photo;
	private String user_password;
	private String usrid;

	/**
	 * Every argument is a String, so the order matters: photo path before photo, password before
	 * user id.
	 */
	public Userdata(String user_name, String user_state, String user_nick, String user_photo_path, String user_photo, String user_password, String usrid) {
		this.user_name = user_name;
		this.user_state = user_state;
		this.user_nick = user_nick;
		this.user_photo_path = user_photo_path;
		this.user_photo = user_photo;
		this.user_password = user_password;
		this.usrid = usrid;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public String getUser_photo_path() {
		return user_photo_path;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public String getUser_password() {
		return user_password;
	}

	/**
	 * Fields are set only by the constructor; no setters follow.
	 */
	public String getUsrid() {
		return usrid;
	}
}
