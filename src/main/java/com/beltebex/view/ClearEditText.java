/*
 * Keeps the right compound drawable in step with the text. A TextWatcher shows or removes a fixed
 * clear icon as text appears or disappears. onTouchEvent empties the field when a touch lifts over
 * that icon's area.
 */
package com.beltebex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bravenix.R;

/**
 * 带清除按钮的输入框: an edit text that shows a clear button at its right end while it holds
 * text; tapping the button empties it.
 */
public class ClearEditText extends EditText {
	private final Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		// 20 dp in pixels, e.g. 40 px at density 2.0. Bounds must be set because
		// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds the
		// drawable already has.
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		mClearDrawable.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon's area is everything right of where the right padding starts; e.g. width 300
		// and total right padding 50 means x above 250.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still goes to EditText, so focus and cursor handling continue.
		return super.onTouchEvent(event);
	}
}
