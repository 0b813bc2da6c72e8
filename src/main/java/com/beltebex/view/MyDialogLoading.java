/*
 * Shows a full-window dialog whose only content is one image spinning endlessly, built entirely in
 * code. onCreate builds the rotation and the ImageView; show() starts the rotation after
 * super.show(), which runs onCreate on the first showing, so both exist by then. The back key
 * hides the dialog rather than dismissing it.
 */
package com.beltebex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravenix.R;

public class MyDialogLoading extends Dialog {
    Context context;
    ImageView vLoading;
    Animation anim;

    public MyDialogLoading(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added; calling this after
        // addContentView would throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        // Pivots at half the view's own width and height so it turns about its centre, a full turn
        // each 1000 ms, forever; the linear interpolator keeps speed constant so there is no pause
        // where each turn restarts.
        anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        vLoading = new ImageView(context);
        vLoading.setImageResource(R.drawable.progress_img);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        this.addContentView(vLoading, lp);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // hide keeps the dialog and its view alive, so a later show() reuses them and restarts
            // the rotation; back returns true, while every other key returns false without
            // reaching super.onKeyDown.
            this.hide();
            result = true;
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(): vLoading is null until onCreate has run, and the first show is
        // what triggers it.
        vLoading.startAnimation(anim);
    }
}
