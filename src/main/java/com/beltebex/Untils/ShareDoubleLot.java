/*
 * Saves and reads one float under the key "lott" in the private preferences file "Lot"; reading
 * before any save returns 0.
 */
package com.beltebex.Untils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ShareDoubleLot {
	static SharedPreferences sharep;

	public static void setDoubleLot(Context context, float lot) {
		sharep = context.getSharedPreferences("Lot", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharep.edit();// 对数据进行写操作
		edit.putFloat("lott", lot);
		// commit writes synchronously, and its success flag is ignored here.
		edit.commit();// 表示提交修改

	}

	public static float getDoubleLot(Activity ctx) {
		sharep = ctx.getSharedPreferences("Lot", Context.MODE_PRIVATE);
		return sharep.getFloat("lott", 0);

	}
}
