/*
 * Saves and reads one float under the key "latt" in the private preferences file "Lat"; reading
 * before any save returns 0.
 */
package com.beltebex.Untils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ShareDoubleLat {
	static SharedPreferences sharep;

	public static void setDoubleLat(Context context, Float lat) {
		// The static field is reopened on every call, so neither method depends on the other
		// having run first; a null lat fails when it is unboxed for putFloat.
		sharep = context.getSharedPreferences("Lat", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharep.edit();// 对数据进行写操作
		edit.putFloat("latt", lat);
		edit.commit();
	}

	public static float getDoubleLat(Activity ctx) {
		sharep = ctx.getSharedPreferences("Lat", Context.MODE_PRIVATE);
		return sharep.getFloat("latt", 0);

	}
}
