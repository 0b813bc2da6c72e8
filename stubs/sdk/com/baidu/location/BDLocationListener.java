package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a location device that can't be had here): is told each
 * location that the client finds.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
