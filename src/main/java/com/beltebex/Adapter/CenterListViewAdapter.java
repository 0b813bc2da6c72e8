/*
 * Backs the user-centre menu list from the list given at construction. Each row is inflated from
 * center_list_item once and reused, then filled with its entry's drawable and title.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.bean.Center;
import com.bravenix.R;

import java.util.List;

/*****************************
* @desc 个人中心菜单
*****************************/
public class CenterListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored as given and read on every call, so later changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<Center> list;

	public CenterListViewAdapter(Context context, List<Center> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. The parent is passed for layout params, but the row
		// is not attached to it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.center_list_item, parent, false);
		}
		Center center = list.get(position);
		((ImageView) convertView.findViewById(R.id.img)).setImageDrawable(center.getDrawable());
		((TextView) convertView.findViewById(R.id.title)).setText(center.getTitle());
		return convertView;
	}
}
