/*
 * Package-private serializable record of one category: id, title and image, all strings.
 */
package com.beltebex.bean;

import java.io.Serializable;

class CategoryList implements Serializable{
	private String category_id;
	private String category_title;
	private String category_image;
}
