/*
 * Builds an image carousel: one full-width ImageView per URL, loaded through Universal Image
 * Loader, plus a matching row of small indicator dots. The pages go to a BannerAdapter on the
 * ChildViewPager, and a BannerControl is started to rotate them. The banner height follows the
 * screen width at a 230:520 ratio. Before a new BannerControl is made, any previous one held by
 * this instance is stopped, and setThreadStop stops the current one.
 */
package com.beltebex.Untils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Adapter.BannerAdapter;
import com.beltebex.view.ChildViewPager;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

public class BannerHelp {// 显示广告轮播图
    private ImageLoader imageLoad = null;
    private BannerControl bannerControl;
    /**
     * Filled from the activity's default display in the constructor; only widthPixels is read.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private int screenWidth;

    public BannerHelp(Activity act, String[] banner, ChildViewPager viewpager,
                      ViewGroup banner_pointers_linea, Long time) {
        // The width must be known before addPagerData, which sizes the pager from screenWidth.
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        imageLoad = ImageLoader.getInstance();
        addPagerData(act, banner, viewpager, banner_pointers_linea, time);
    }

    private void addPagerData(Context context, String[] banner,
                              ChildViewPager viewpager, ViewGroup banner_pointers_linea, Long time) {
        // Old dots are removed first so repeated calls don't stack indicators; for a null or empty
        // banner array the row is left empty and the pager untouched.
        banner_pointers_linea.removeAllViews();
        if (!(banner == null || banner.length <= 0)) {
            ViewGroup.LayoutParams params = viewpager.getLayoutParams();
            // Integer arithmetic keeps the 230:520 ratio; a 1080 px wide screen gives 1080*230/520
            // = 248400/520 = 477.
            params.height = screenWidth * 230 / 520;
            viewpager.setLayoutParams(params);
            List<ImageView> list_poster = new ArrayList<ImageView>();
            // One params object is shared by every page image.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, params.height = screenWidth * 230 / 520);
            for (int i = 0; i < banner.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoad.displayImage(banner[i], imageView);
                // Each page is tagged "banner" plus its index, e.g. "banner0", under the tag_id
                // key.
                imageView.setTag(R.string.tag_id, "banner" + i);
                list_poster.add(imageView);
            }
            // Dots are 10x10 with a 4 left margin, all in raw pixels, since LayoutParams take
            // pixel sizes.
            LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(10, 10);
            pointerParams.leftMargin = 4;
            ImageView[] pointer = new ImageView[list_poster.size()];
            for (int i = 0; i < list_poster.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(pointerParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The first dot starts selected to match setCurrentItem(0) at the end.
                if (i == 0) {
                    imageView
                            .setBackgroundResource(R.drawable.shape_poster_pointer_selected);
                } else {
                    imageView
                            .setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
                }
                pointer[i] = imageView;
                banner_pointers_linea.addView(imageView);
            }
            BannerAdapter posterAdapter = new BannerAdapter(
                    context, list_poster);
            viewpager.setAdapter(posterAdapter);
            // Stops the earlier rotation thread from this instance so two loops don't drive the
            // same pager.
            if (bannerControl != null) {
                bannerControl.setThreadStop();
                bannerControl = null;
            }
            // The dot array's length also sets the count at which BannerControl wraps back to page
            // 0.
            bannerControl = new BannerControl(context, viewpager, pointer,
                    time);
            viewpager.setCurrentItem(0);
        }
    }

    public void setThreadStop() {// 停止轮播线程，显示它的界面关闭时调用
        // Does nothing if no banner was ever built, as with a null or empty URL array.
        if (bannerControl != null) {
            bannerControl.setThreadStop();
        }
    }
}
