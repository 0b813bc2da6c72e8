package com.beltebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Full-screen gallery of the picture viewer.
 */
public class PicGallery extends Gallery {

	/**
	 * Adds nothing to Gallery. The XML constructor lets layouts inflate it.
	 */
	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
