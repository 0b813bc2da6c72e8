package com.beltebex.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One picture of the picture viewer's gallery.
 */
public class MyImageView extends ImageView {

	/**
	 * There is only the code constructor, so this view cannot be inflated from XML.
	 */
	public MyImageView(Context context) {
		super(context);
	}
}
