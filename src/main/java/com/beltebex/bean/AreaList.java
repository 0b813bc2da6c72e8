/*
 * Package-private serializable record of one area: a city id, an image and a city name.
 */
package com.beltebex.bean;

import java.io.Serializable;

class AreaList implements Serializable{
	/**
	 * A primitive int, so it reads 0 when no value was ever assigned.
	 */
	private int cityID;
	private String image;
	private String cityName;
}
