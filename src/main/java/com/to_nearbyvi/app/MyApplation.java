package com.to_nearbyvi.app;

import android.app.Application;

import com.bravenix.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the site code sent with every request and the located city, and sets up
 * the image loader that the screens use.
 */
public class MyApplation extends Application {
	private static MyApplation instance;
	/** Site code, sent as "w" with every request. */
	public String w;
	/** City name that the location service last found. */
	public String city_location = "";

	public static MyApplation getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		w = getString(R.string.app_id);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
