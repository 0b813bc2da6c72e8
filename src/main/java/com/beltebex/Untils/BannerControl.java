/*
 * Auto-advances a ViewPager banner on a background thread and keeps a row of indicator images in
 * step with the page shown. The loop thread posts the shared index to a main-thread Handler, then
 * advances and wraps that index and sleeps for the given time. Touches pause the loop through
 * isContinue. Each page selection, by swipe or by the handler, writes its position back into the
 * same index and repaints the indicators. setThreadStop ends the loop for good.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravenix.R;

import java.util.concurrent.atomic.AtomicInteger;

public class BannerControl {


    private Context context;
    private ViewPager viewPager;
    /**
     * Cleared while a finger is down or moving so the loop stops posting pages; set again on
     * release or any other action.
     */
    private volatile boolean isContinue = true;
    /**
     * Index of the next page to show, shared by the loop thread and the page-change listener, kept
     * within 0..pointers.length-1.
     */
    private AtomicInteger which = new AtomicInteger(0);
    private Long time;
    private ImageView[] image_pointers;
    private volatile boolean isRun = true;

    public BannerControl(Context context, ViewPager viewPager, ImageView[] pointers, Long time) {
        this.context = context;
        this.viewPager = viewPager;
        this.time = time;// 滑动一次所用时间
        this.image_pointers = pointers;


        this.viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener());
        this.viewPager.setOnTouchListener(new View.OnTouchListener() {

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
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

        new Thread(new ViewPagerScrollRunnable()).start();// 开启线程
    }

    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so this object must be
     * constructed on the main thread for setCurrentItem to run there.
     */
    private Handler viewHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Page 0 is set without animation, so wrapping from the last page back to the first
            // jumps instead of scrolling back over every page.
            if (msg.what != 0) {
                viewPager.setCurrentItem(msg.what);
            } else {
                viewPager.setCurrentItem(msg.what, false);
            }
        }
    };

    public int getCurrentItem() {
        return which.get();
    }

    /**
     * Advances and wraps: with 3 pointers, 2 becomes 3, which exceeds 2, so 3 is subtracted,
     * giving 0. Then sleeps time milliseconds on the loop thread; an interrupt just ends the sleep
     * early.
     */
    private void whatOption() {
        which.incrementAndGet();
        int totalCount = image_pointers.length;
        int cuttent = which.get();
        if (cuttent > (totalCount - 1)) {
            which.getAndAdd(-totalCount);
        }
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {

        }

    }

    private class ViewPagerScrollRunnable implements Runnable {

        public void run() {

            while (isRun) {
                if (isContinue) {
                    viewHandler.sendEmptyMessage(which.get());
                    whatOption();
                }
            }
        }

    }

    private class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            // Syncing the index to a swiped page makes the next automatic step continue from
            // there.
            which.getAndSet(position);
            for (int i = 0; i < image_pointers.length; i++) {
                if (i == position) {
                    image_pointers[i].setBackgroundResource(R.drawable.shape_poster_pointer_selected);
                } else {
                    image_pointers[i].setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
                }
            }
        }

    }

    /**
     * Only clears the flag; the loop exits after its current sleep, and nothing restarts it.
     */
    public void setThreadStop() {
        if (isRun) {
            isRun = false;
        }
    }
}
