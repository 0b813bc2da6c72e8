/*
 * Lists HomeBean entries grouped by the first character of their sort letters. Each row shows a
 * name, an icon and an optional ad image, and the first row of each group also shows a letter
 * header. getView calls getSectionForPosition and getPositionForSection to decide whether a row
 * starts a group, so entries with the same first letter must be adjacent. updateListView swaps the
 * data and redraws.
 */
package com.beltebex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.bean.HomeBean;
import com.bravenix.R;

import java.util.List;

/**
 * 
 * 定位到哪个城市
 *
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer{
	
	private Context mContext;
	
	private List<HomeBean> cityListData;
	private ImageLoader imageLoad;

	public CityListAdapter(Context context, List<HomeBean> Data) {
		mContext = context;
		cityListData = Data;
		imageLoad = ImageLoader.getInstance();
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<HomeBean> list){
		cityListData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityListData != null ? cityListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cityListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		HomeBean mContent = cityListData.get(position);
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.city_list_item, null);
			viewHolder.tvTitle = (TextView) contentView.findViewById(R.id.city_name);
			viewHolder.tvLetter = (TextView)contentView.findViewById(R.id.catalog);
			viewHolder.city_image = (ImageView) contentView.findViewById(R.id.city_image);
			viewHolder.city_image_ad = (ImageView) contentView.findViewById(R.id.city_image_ad);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		
		// 根据position获取分类的首字母,作为catalog的值即第一次出现该字母的位置
		int section = getSectionForPosition(position);
		
		// With sort letters "A", "A", "B", rows 0 and 2 get headers. Row 1 maps to section 'A',
		// whose first row is 0, so its header is hidden.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		
		viewHolder.tvTitle.setText(cityListData.get(position).getName());
		viewHolder.tvTitle.setTag(cityListData.get(position).getId());
		
		// The icon is loaded only when the item has an id, else cleared. The ad image is hidden
		// when there is no ad URL.
		if(cityListData.get(position).getId() != null){
			imageLoad.displayImage(cityListData.get(position).getImage(), viewHolder.city_image);
		}else{
			imageLoad.displayImage(null, viewHolder.city_image);
		}
		if(cityListData.get(position).getAd_image() != null){
			viewHolder.city_image_ad.setVisibility(View.VISIBLE);
			imageLoad.displayImage(cityListData.get(position).getAd_image(), viewHolder.city_image_ad);
		}else{
			viewHolder.city_image_ad.setVisibility(View.GONE);
		}
		return contentView;
	}
	final static class ViewHolder{
		TextView tvLetter,tvTitle;
		ImageView city_image,city_image_ad;
	}
	
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, so 'B' gives 66. An empty
		// sort string throws StringIndexOutOfBoundsException.
		return cityListData.get(position).getSortLetters().charAt(0);
	}
	 
	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Scans linearly from the top, so each header check costs time in proportion to the list
		// size. Returns -1 when no item's upper-cased first letter matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cityListData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
		
	/**
	 * Takes the first character after trimming and upper-cases it. It returns that letter when it
	 * is A to Z and "#" otherwise, so " beijing" gives "B" and "123" gives "#". An empty or blank
	 * string throws.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}
}
