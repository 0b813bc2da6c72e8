/*
 * Runs an auto-advancing welcome ViewPager: a background thread steps a shared page index every
 * four seconds and sends it to a Handler, which moves the pager on the thread that built this
 * object. Touches pause stepping through isContinue, manual page changes write the index back, and
 * setThreadStop ends the loop.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.beltebex.activity.ActivityWelCome;
import com.bravenix.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class WelcomCntrol {
	private ViewPager viewPager;
	private Context context;
	private WeakReference<Context> wr;
	/**
	 * Written by the touch listener on the UI thread and read by the background loop, hence
	 * volatile.
	 */
	private volatile boolean isContinue;
	private ImageView[] image_pointers;
	/**
	 * The loop advances it, and onPageSelected overwrites it with whichever page is shown.
	 */
	private AtomicInteger which = new AtomicInteger(0);
	private volatile boolean isRun = true;

	public WelcomCntrol(Context context, ViewPager viewPager,
			ImageView[] image_pointers) {
		this.isContinue = true;
		this.context = context;
		this.wr = new WeakReference<Context>(this.context);
		this.viewPager = viewPager;
		this.image_pointers = image_pointers;
		this.viewPager
				.setOnPageChangeListener(new ViewPagerPageChangeListener());
		this.viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				// Returning false leaves the event to the ViewPager, so swiping still works while
				// auto-scroll is paused.
				return false;
			}
		});
		// viewHandler is a field initializer, so it already exists when this thread starts.
		new Thread(new ViewPagerScrollRunnable()).start();
	}

	public int getCurrentItem() {
		return which.get();
	}

	private class ViewPagerScrollRunnable implements Runnable {

		@Override
		public void run() {
			while (isRun) {
				if (isContinue) {
					viewHandler.sendEmptyMessage(which.get());
					whatOption();
				}
			}
		}
	}

	// Advances to the next page, wrapping around, then waits 4 seconds
	private void whatOption() {
		which.incrementAndGet();
		// With three pointers, index 2 becomes 3, which exceeds 2, so it is pulled back to 0.
		if (which.get() > image_pointers.length - 1) {
			which.getAndAdd(-image_pointers.length);
		}
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}
	}

	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				viewPager.setCurrentItem(msg.what);
			} else {
				// Index 0 is set without animation, so a wrap from the last page jumps straight
				// back instead of scrolling across every page.
				viewPager.setCurrentItem(msg.what, false);
			}
		}
	};

	private class ViewPagerPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			which.getAndSet(pos);
			for (int i = 0; i < image_pointers.length; i++) {
				if (i == pos) {
					(image_pointers[i])
							.setBackgroundResource(R.drawable.shape_poster_pointer_selected);
				} else {
					(image_pointers[i])
							.setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
				}
			}
			String count = context.getResources().getString(R.string.count);
			// For count values 3 and 4 the button shows only at index 2 or 3; any other count
			// leaves the button as it is.
			if (count.equals("3")) {
				if (pos == 2) {
					ActivityWelCome.intence.button.setVisibility(View.VISIBLE);
				} else {
					ActivityWelCome.intence.button.setVisibility(View.GONE);
				}
			} else if (count.equals("4")) {
				if (pos == 3) {
					ActivityWelCome.intence.button.setVisibility(View.VISIBLE);
				} else {
					ActivityWelCome.intence.button.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * Clearing isRun lets the loop exit after its current pass, which may still include a
	 * four-second sleep.
	 */
	public void setThreadStop() {
		if (isRun == true) {
			isRun = false;
		}
	}
}
