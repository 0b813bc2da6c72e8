/*
 * Pages a fixed list of prepared ImageViews in a ViewPager. Each page object is the ImageView
 * itself, which is why isViewFromObject compares by identity. Clicking a page reads id, type and
 * image values from the view's tags, then opens either an ad screen or a shop detail screen.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.activity.AdActivity;
import com.beltebex.activity.ShopDetailActivity;
import com.bravenix.R;

import java.util.List;

/**
 * 广告条适配器
 *
 */
public class BannerAdapter extends PagerAdapter{
	private Context context;
	private List<ImageView> list;
	private Intent intent;

	public BannerAdapter(Context context, List<ImageView> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(list.get(position));
		// The listener is set again each time the page is instantiated. It reads the tags only
		// when clicked, so tags set on the view later are still used.
		list.get(position).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// String.valueOf turns a missing tag into the text "null" rather than null.
				String seller_id = String.valueOf(v.getTag(R.string.tag_id));
				String type = String.valueOf(v.getTag(R.string.tag_title));
				String img = String.valueOf(v.getTag(R.string.tag_img));
				try {
					// Type "1" sends the id tag as the "url" extra, and type "0" sends the id and
					// image as seller_id and img. Any other type does nothing.
					if(!StringUtils.isEmpty(type) && type.equals("1")){
						if(!StringUtils.isEmpty(seller_id)){
							intent = new Intent(context, AdActivity.class);
							intent.putExtra("url", seller_id);
							context.startActivity(intent);
						}
					}else if(!StringUtils.isEmpty(type) && type.equals("0")){
						intent = new Intent(context, ShopDetailActivity.class);
						intent.putExtra("seller_id", seller_id);
						intent.putExtra("img", img);
						context.startActivity(intent);
					}
				} catch (IndexOutOfBoundsException e) {
					Log.e("广告点击异常", "广告点击异常");
				}
			}
		});

		return list.get(position);
	}

	public View getCurrentView(int pos) {
		return list != null ? list.get(pos) : null;
	}

}
