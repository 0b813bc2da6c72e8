/*
 * Package-private serializable holder of serve image, title and an eagerly built Seller.
 */
package com.beltebex.bean;

import java.io.Serializable;

class ServeList implements Serializable {
	
	private String serve_image;
	private String serve_title;
	private Seller seller = new Seller();

}
