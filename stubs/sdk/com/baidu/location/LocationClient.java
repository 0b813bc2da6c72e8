package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a location device that can't be had here): start() finds
 * the phone's last known location (from any provider of Android's LocationManager) and its city
 * (Android's Geocoder), and hands them to the registered listeners on the main thread, as the
 * SDK answers later rather than within start(). Nothing is handed on while no location is known.
 */
public class LocationClient {
	private final Context context;
	private final Geocoder geocoder;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Options are dropped: start() reports a cached location once, while the SDK locates afresh
	 * and repeats by scan span.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				for (String provider : manager.getAllProviders()) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(),
								city(last));
						for (BDLocationListener listener : listeners) {
							listener.onReceiveLocation(location);
						}
						return;
					}
				}
			}
		});
	}

	private String city(Location location) {
		try {
			List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0).getLocality();
		} catch (IOException e) {
			return null;
		}
	}
}
