/*
 * Base activity that only adds a helper for showing a short toast with the given text.
 */
package com.to_nearbyvi.app;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends Activity {

	public void ShowToatS(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
