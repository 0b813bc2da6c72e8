package com.beltebex.Untils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class SysUtil {
	/** Folder that downloaded installers are saved in. */
	public static String FileMdr = Environment.getExternalStorageDirectory().getPath()
			+ "/nearby/download/";
	private static final String ZFB_PACKAGE = "com.eg.android.AlipayGphone";

	public static int getScreenW(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** True when the touch is outside the focused edit text, so that the keyboard should close. */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] location = { 0, 0 };
			// The view's position is in window coordinates, so event must be in window coordinates
			// too, as in an Activity's dispatchTouchEvent.
			v.getLocationInWindow(location);
			int left = location[0], top = location[1];
			int right = left + v.getWidth(), bottom = top + v.getHeight();
			// The bounds are exclusive, so a touch on the very edge counts as outside.
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		// Touches with any other focused view never close the keyboard.
		return false;
	}

	/** The package name of the installed app whose label is title, or null. */
	public static String getApplication(Context context, String title) {
		PackageManager pm = context.getPackageManager();
		// This loads the label of every installed app, so it is slow; with duplicate labels the
		// first match wins, and title must not be null.
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if (title.equals(String.valueOf(info.loadLabel(pm)))) {
				return info.packageName;
			}
		}
		return null;
	}

	/** Whether an app labelled title is installed. */
	public static boolean isHas(Context context, String title) {
		return getApplication(context, title) != null;
	}

	/** Whether the package is installed. */
	public static boolean isHass(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether Alipay's app is installed. */
	public static boolean isHasZfb(Context context) {
		return isHass(context, ZFB_PACKAGE);
	}
}
