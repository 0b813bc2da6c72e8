package com.beltebex.view;

import android.app.Dialog;
import android.content.Context;

import com.bravenix.R;

/**
 * Loading dialog shown while a request runs.
 */
public class MyProgress extends Dialog {

	public MyProgress(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.customprogressdialog);
		// A touch outside leaves the dialog up. Back still cancels it, because the dialog stays
		// cancelable.
		setCanceledOnTouchOutside(false);
	}
}
