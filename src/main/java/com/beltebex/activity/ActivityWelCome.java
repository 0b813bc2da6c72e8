/*
 * Shows a full-screen, swipeable pager of three or four bundled images, picked by the "count"
 * string resource, with a row of dot indicators under it. initImg builds one ImageView per image
 * for BannerAdapter and one dot per page. It then passes the pager and the dot array to a new
 * WelcomCntrol, whose thread is stopped through setThreadStop both when it is replaced and in
 * onDestroy. The button opens MainActivity and closes this screen.
 */
package com.beltebex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltebex.Adapter.BannerAdapter;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.WelcomCntrol;
import com.beltebex.view.ChildViewPager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityWelCome extends BaseActivity {
	/**
	 * Set in onCreate to the most recently created instance, and not cleared anywhere in this
	 * class.
	 */
	public static ActivityWelCome intence;
	// 广告条数目：三个广告的情况和四个广告的情况
	private static final int[] pics4 = { R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4 };
	private static final int[] pics3 = { R.drawable.img1, R.drawable.img2, R.drawable.img3 };
	private LinearLayout linear_pointers;
	public TextView button;
	private ViewPager welcom_viewPager;
	private WelcomCntrol bannerControl;
	private String count = "3";// 广告图片的数量

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		button = (TextView) findViewById(R.id.button);
		this.intence = this;
		linear_pointers = (LinearLayout) findViewById(R.id.pointers);
		welcom_viewPager = (ChildViewPager) findViewById(R.id.viewPager);
       //获得广告图片的数量，从String获取
		count = getResources().getString(R.string.count);
		// If the resource is neither "3" nor "4", initImg never runs, so there are no pages or
		// dots and the button gets no click listener.
		if (count.equals("3")) {
			initImg(pics3);
		} else if (count.equals("4")) {

			initImg(pics4);
		}
	}

	private void initImg(int[] img) {
		// Cleared first so that a repeated call rebuilds the dot row instead of adding a second
		// one.
		linear_pointers.removeAllViews();
		if (img != null && img.length > 0) {
			android.view.ViewGroup.LayoutParams params = welcom_viewPager.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			welcom_viewPager.setLayoutParams(params);
			List<ImageView> list_poster = new ArrayList<ImageView>();
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			for (int i = 0; i < img.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(imageParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Stores the page index (0-based) under the R.string.tag_id key, alongside the
				// same number set as the view id below.
				imageView.setTag(R.string.tag_id, i);
				imageView.setBackgroundResource(img[i]);
				list_poster.add(imageView);
				imageView.setId(i);
			}
			// LayoutParams sizes are in pixels, so each dot is 12x12 px with a 4 px left gap,
			// whatever the screen density.
			LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(12, 12);
			// 设置每个点的间距离。
			pointerParams.leftMargin = 4;
			ImageView[] pointer = new ImageView[list_poster.size()];
			for (int i = 0; i < list_poster.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(pointerParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The first dot starts selected because the pager is set to item 0 below.
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.shape_poster_pointer_selected);
				} else {
					imageView.setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
				}
				pointer[i] = imageView;
				linear_pointers.addView(imageView);
			}
			BannerAdapter posterAdapter = new BannerAdapter(this, list_poster);
			welcom_viewPager.setAdapter(posterAdapter);
			welcom_viewPager.setCurrentItem(0);
			// Stops the previous controller before replacing it, so two controllers never drive
			// the same pager.
			if (bannerControl != null) {
				bannerControl.setThreadStop();
				bannerControl = null;
			}
			// The pointer array is in the same order as the pages, so dot i belongs to page i.
			bannerControl = new WelcomCntrol(this, welcom_viewPager, pointer);
			welcom_viewPager.getCurrentItem();

			// The click listener is only attached when there was at least one image.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtil.jump(ActivityWelCome.this, MainActivity.class, 0, null);
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bannerControl != null) {
			bannerControl.setThreadStop();
		}
	}
}
