/*
 * Shows SortData sort options as single text rows, caching the TextView of item_listview_public in
 * Holder for each recycled row. Each row's text is the element's sort title. getItem and getItemId
 * return null and 0, so a click handler must index into its own SortData array by position.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.bean.SortData;
import com.bravenix.R;

// 分类排列适配器
public class SortAdapter extends BaseAdapter {

	private SortData[] foodsDatas;
	private Context mContext;
	private LayoutInflater mInflater;

	public SortAdapter(SortData[] foodsDatas, Context mContext) {
		this.foodsDatas = foodsDatas;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null array gives zero rows.
		return foodsDatas != null ? foodsDatas.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_listview_public, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_lvPublic);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String title = foodsDatas[position].getSort_title();
		// An empty or null title skips setText, so a recycled row keeps the text of the option it
		// showed before.
		if (!StringUtils.isEmpty(title)) {
			holder.name.setText(foodsDatas[position].getSort_title());
		}
		return convertView;
	}

	static class Holder {
		public TextView name;
	}

}
