package com.to_nearbyvi.app;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.bravenix.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the site code sent with every request and the located city, and sets up
 * the image loader that the screens use. It starts the location client, which keeps the located
 * city here and the coordinates in ShareDoubleLat / ShareDoubleLot.
 */
public class MyApplation extends Application {
	private static MyApplation instance;
	/** Site code, sent as "w" with every request. */
	public String w;
	/** City name that the location service last found. */
	public String city_location = "";
	public LocationClient mLocationClient;

	public static MyApplation getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance works from here on. Before onCreate it returns null.
		instance = this;
		// w comes from the app_id string resource.
		w = getString(R.string.app_id);
		// The image loader must be initialized before any screen loads an image with it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mLocationClient = new LocationClient(this);
		// The listener is registered before start, so the first fix reaches it.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Each fix overwrites the city and both coordinates. The coordinates are stored as
				// floats, so some precision is lost.
				city_location = location.getCity();
				ShareDoubleLat.setDoubleLat(MyApplation.this, (float) location.getLatitude());
				ShareDoubleLot.setDoubleLot(MyApplation.this, (float) location.getLongitude());
			}
		});
		mLocationClient.start();
	}
}
