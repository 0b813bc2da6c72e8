/*
 * Fills the home category grid, one cell per category with its title and icon, and opens
 * NearBySortActivity when an icon is tapped. Each call inflates a new cell, sizes the icon from
 * the screen width, and attaches a click listener that captures the position. The listener sends
 * the category id and title in a Bundle together with the flag isCategory set to true.
 */
package com.beltebex.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.activity.NearBySortActivity;
import com.beltebex.bean.CategoryBean;
import com.bravenix.R;

import java.util.List;

/*****************************
 *@desc 首页分类GridView适配器
 ****************************/
public class HomeSortGridAdapter extends BaseAdapter {
	private List<CategoryBean> list;
	/**
	 * Kept as an Activity because the click listener calls startActivity on it.
	 */
	private Activity mContext;
	private ImageLoader imagLoad = null;
	/**
	 * Both fields are replaced on each click and are not read anywhere else in this class.
	 */
	private Bundle bundle;
	private Intent intent;

	public HomeSortGridAdapter(Activity context, List<CategoryBean> list) {
		this.list = list;
		this.mContext = context;
		imagLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.home_sort_grid_item, null);
		final TextView sort_text = (TextView) view
				.findViewById(R.id.sort_text);
		ImageView sort_img = (ImageView) view.findViewById(R.id.sort_img);
		int width = SysUtil.getScreenW(mContext);
		// The size is width*230/520/2 in integer math, minus a per-width margin. At 720 that is
		// 165600/520 = 318, then 159, minus 40 gives 119. At 480 it is 212, then 106, minus 30
		// gives 76. At 1080 it is 477, then 238, minus 60 gives 178.
		if (width < 480) {
			sort_img.setPadding(5, 5, 5, 5);
			sort_img.getLayoutParams().width = (width * 230 / 520 / 2) - 20;
			sort_img.getLayoutParams().height = (width * 230 / 520 / 2) - 20;

		} else if (width == 480) {
			sort_img.setPadding(5, 5, 5, 5);
			sort_img.getLayoutParams().width = (width * 230 / 520 / 2) - 30;
			sort_img.getLayoutParams().height = (width * 230 / 520 / 2) - 30;
		} else if (width == 720) {
			sort_img.setPadding(10, 10, 10, 10);
			sort_img.getLayoutParams().width = (width * 230 / 520 / 2) - 40;
			sort_img.getLayoutParams().height = (width * 230 / 520 / 2) - 40;
		} else if (width == 1080) {
			sort_img.setPadding(10, 10, 10, 10);
			sort_img.getLayoutParams().width = (width * 230 / 520 / 2) - 60;
			sort_img.getLayoutParams().height = (width * 230 / 520 / 2) - 60;
		} else {
			sort_img.setPadding(10, 10, 10, 10);
			sort_img.getLayoutParams().width = (width * 230 / 520 / 2) - 50;
			sort_img.getLayoutParams().height = (width * 230 / 520 / 2) - 50;
		}
		sort_text.setText(list.get(position).getCategory_title());
		// The category image value is passed to the loader as it is, with no URLS.FULL_URL prefix
		// added.
		imagLoad.displayImage(list.get(position).getCategory_image(), sort_img);
		// Only the icon responds to taps, not the title text.
		sort_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String category_id = list.get(position).getCategory_id();
				// A category with an empty id starts nothing when tapped.
				if (!StringUtils.isEmpty(category_id)) {
					bundle = new Bundle();
					bundle.putString("category_id", list.get(position)
							.getCategory_id());
					bundle.putString("category_title", list.get(position)
							.getCategory_title());
					intent = new Intent(mContext, NearBySortActivity.class)
							.putExtras(bundle);
					intent.putExtra("isCategory", true);
					mContext.startActivity(intent);
				}

			}
		});
		return view;
	}

}
