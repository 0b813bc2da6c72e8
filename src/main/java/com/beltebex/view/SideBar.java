/*
 * Draws the 27 index letters in equal slots down the view's height and maps a touch's y to one
 * slot. Each event other than up or cancel highlights the bar, reports that slot's letter to the
 * listener and shows it in the text view. Up or cancel clears the background and hides the text
 * view. The listener is called on every such event, even when the letter has not changed.
 */
package com.beltebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravenix.R;

/**
 * 右侧字母索引条: the letters A-Z and #; touching or sliding over a letter tells the listener
 * and shows the letter in the given text view.
 */
public class SideBar extends View {
	/**
	 * The order here is the slot order from top to bottom, and the array length sets the slot
	 * height.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/** 触摸字母改变时的回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets height/27 of the view, with its baseline a quarter slot above the
		// slot's bottom. Example: a 540 px view gives 20 px slots, so A is drawn at y 15 and # at
		// y 535.
		float height = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 1) - height / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		setBackgroundResource(R.drawable.sidebar_background);
		// y over the height, scaled by the letter count, picks a slot. The clamp keeps drags above
		// the top on A and below the bottom on #. Example: y 150 in a 540 px view gives 7.5, which
		// is cut to 7, so H is chosen.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
		if (listener != null) {
			listener.onTouchingLetterChanged(letter);
		}
		if (mTextDialog != null) {
			mTextDialog.setText(letter);
			mTextDialog.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
