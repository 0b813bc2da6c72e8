package com.beltebex.bean;

import android.graphics.drawable.Drawable;

/**
 * Entry of the user centre: a title and an id, shown with either a local drawable (the menu
 * list) or an image URL (the recommended apps grid); the other one stays null.
 */
public class Center {
	private Drawable drawable;
	private String imgUrl;
	private String title;
	private String id;

	/**
	 * Each constructor leaves the other image field null; CenterListViewAdapter reads only the
	 * drawable.
	 */
	public Center(Drawable drawable, String title, String id) {
		this.drawable = drawable;
		this.title = title;
		this.id = id;
	}

	public Center(String imgUrl, String title, String id) {
		this.imgUrl = imgUrl;
		this.title = title;
		this.id = id;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}
}
