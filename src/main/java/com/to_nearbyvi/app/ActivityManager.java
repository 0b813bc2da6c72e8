package com.to_nearbyvi.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities so that the app can close them all at once.
 */
public class ActivityManager {
	/**
	 * Created lazily with no locking, so the first call decides the one instance.
	 */
	private static ActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static ActivityManager getAppManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// This class removes activities only in finishAllActivity.
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			// Activities already closing are skipped, then the stack is emptied.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
