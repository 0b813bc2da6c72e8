/*
 * Shows area names in a grid: ArrayAdapter inflates or reuses each cell, and getView then replaces
 * its text with the area's city name.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltebex.bean.AreaBean;
import com.bravenix.R;

/**
 * 区域弹窗GridView的适配器: one area name per cell (R.layout.quyu_gridview_item).
 */
public class AreaAdapter extends ArrayAdapter<AreaBean> {

	public AreaAdapter(Context context, AreaBean[] areas) {
		super(context, R.layout.quyu_gridview_item, areas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter with only a layout id needs that layout's root to be a TextView, and it
		// first writes the item's toString() there.
		TextView cell = (TextView) super.getView(position, convertView, parent);
		cell.setText(getItem(position).getCityName());
		return cell;
	}
}
