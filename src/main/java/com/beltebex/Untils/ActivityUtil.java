package com.beltebex.Untils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	/**
	 * Opens the activity cls from context, with the given intent flags (0 for none) and extras
	 * (null for none).
	 */
	public static void jump(Context context, Class<?> cls, int flags, Bundle bundle) {
		// Outside an Activity context, startActivity needs Intent.FLAG_ACTIVITY_NEW_TASK in flags.
		Intent intent = new Intent(context, cls);
		if (flags != 0) {
			// addFlags ORs onto the intent's flags.
			intent.addFlags(flags);
		}
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
}
