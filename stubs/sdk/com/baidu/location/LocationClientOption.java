package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a location device that can't be had here): the settings of
 * a location client. The stand-in has no hardware to set up, so it takes them and keeps none.
 */
public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setAddrType(String addrType) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
