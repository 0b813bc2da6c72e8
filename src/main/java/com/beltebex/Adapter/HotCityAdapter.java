/*
 * Fills the hot-city grid with one cell per CityObj, each showing the city name. A cell is
 * inflated from the hotcity layout only when no recycled view is given.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltebex.bean.CityObj;
import com.bravenix.R;

import java.util.List;

/**
 * 热门城市GridView的适配器: one name per hot city.
 */
public class HotCityAdapter extends BaseAdapter {
	private Context mContext;
	private List<CityObj> list;

	public HotCityAdapter(Context context, List<CityObj> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of throwing.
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
		if (convertView == null) {
			// Inflated without a parent, so the grid applies its own layout params to the cell.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotcity, null);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(list.get(position).getCityName());
		return convertView;
	}
}
