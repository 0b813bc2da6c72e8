/*
 * Serializable holder for a seller image string array, passed by reference both ways.
 */
package com.beltebex.bean;

import java.io.Serializable;

public class Sell implements Serializable {
	private String[] seller_images;

	public String[] getSeller_images() {
		return seller_images;
	}

	public void setSeller_images(String[] seller_images) {
		this.seller_images = seller_images;
	}
	
}
