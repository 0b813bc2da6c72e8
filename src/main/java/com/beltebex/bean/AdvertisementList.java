/*
 * Package-private serializable holder of one advertisement's image and URL strings.
 */
package com.beltebex.bean;

import java.io.Serializable;

class AdvertisementList implements Serializable{
	private String advertisement_image;
	private String advertisement_url;
}
