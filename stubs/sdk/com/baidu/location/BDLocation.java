package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a location device that can't be had here): one location
 * found, its coordinates and the city it lies in.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city's name, or null when the address is not known. */
	public String getCity() {
		return city;
	}
}
