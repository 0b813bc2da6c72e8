/*
 * Package-private serializable type holding a single boolean field, seller_images.
 */
package com.beltebex.bean;

import java.io.Serializable;

class Seller implements Serializable {
	private boolean seller_images;

	
}
