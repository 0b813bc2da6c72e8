/*
 * Pages the home category ViewPager by reusing BannerControl with a fixed 5000 ms interval; the
 * pager and its dots are passed through unchanged.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * 首页分类翻页：和广告条一样（BannerControl），每5秒翻到分类 ViewPager 的下一页，手指按住时不翻，
 * 并把当前页的圆点标成选中；setThreadStop 停掉翻页线程。
 */
public class GridViewControl extends BannerControl {

	public GridViewControl(Context context, ViewPager viewPager, ImageView[] pointers) {
		super(context, viewPager, pointers, 5000L);
	}
}
