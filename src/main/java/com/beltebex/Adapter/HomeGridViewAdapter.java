/*
 * Fills a grid of daily picks, each cell showing a title in a colour taken from the data, an
 * optional subtitle and an image loaded from the server. getView inflates a new cell on every call
 * and ignores convertView, so no state carries over between cells.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.AreaBean;
import com.bravenix.R;

import java.util.List;

/*****************************
* @desc 每日推荐GridView的适配器
*****************************/
public class HomeGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<AreaBean> list;
	private ImageLoader  imageLoad=null;
	public HomeGridViewAdapter(Context _context, List<AreaBean> _list) {
		this.list = _list;
		this.mContext = _context;
		imageLoad = ImageLoader.getInstance();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call, so nothing has to be reset for a reused cell.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.home_tuijian_gridview_item, null);
		TextView tuijan_title = (TextView) view
				.findViewById(R.id.tuijan_title);
		TextView tuijan_info = (TextView) view.findViewById(R.id.tuijan_info);
		ImageView tuijan_img = (ImageView) view.findViewById(R.id.tuijan_img);
		String title = list.get(position).getTitle();
		tuijan_title.setText(title);
		// Trimmed before use, so getColor must not return null here.
		String color = list.get(position).getColor().trim();
		try {
			if (!TextUtils.isEmpty(color)) {
				// The colour is accepted with or without a leading '#'. For example "ff0000"
				// becomes "#ff0000" before Color.parseColor reads it.
				if (color.startsWith("#")) {
					tuijan_title.setTextColor(Color.parseColor(color));
				} else {
					tuijan_title.setTextColor(Color.parseColor("#" + color));
				}
			}
		} catch (IllegalArgumentException e) {
			// An unparsable colour is only logged with the cell position, and the title keeps the
			// colour set in the layout.
			Log.e("颜色解析异常", "检查颜色中的#---" + position);
		}

		String info = list.get(position).getTitle_sub();
		// An empty or null subtitle hides the subtitle view so it takes no space.
		if (!TextUtils.isEmpty(info)) {
			tuijan_info.setVisibility(View.VISIBLE);
			tuijan_info.setText(info);
		} else {
			tuijan_info.setVisibility(View.GONE);
		}
		imageLoad.displayImage(URLS.FULL_URL
				+ list.get(position).getImage(),	tuijan_img);
		return view;
	}

}
