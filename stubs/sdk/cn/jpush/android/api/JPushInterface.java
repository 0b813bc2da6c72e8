package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), a push service that can't be
 * had here: it connects to no push server and delivers no messages, so its calls do nothing.
 */
public class JPushInterface {

	/** Registers the app with the push service. */
	public static void init(Context context) {
	}

	/** A screen of the app comes to the front. */
	public static void onResume(Context context) {
	}

	/** The screen in front is left. */
	public static void onPause(Context context) {
	}
}
