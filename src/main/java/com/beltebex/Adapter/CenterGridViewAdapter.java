/*
 * Shows Center items as grid cells, each with a title and an image loaded through Universal Image
 * Loader. The constructor prepares the loader singleton and one shared set of display options, and
 * every cell reuses them. Cell and icon sizes come from the screen width.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beltebex.Untils.SysUtil;
import com.beltebex.bean.Center;
import com.bravenix.R;

import java.util.List;

public class CenterGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Center> list;
	private DisplayImageOptions options;
	private ImageLoader imageLoad;

	public CenterGridViewAdapter(Context mContext, List<Center> list) {
		this.context = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		imageLoad = ImageLoader.getInstance();
		// Empty URLs and failed loads both show empty_photo. Downloads are cached on disk, and
		// images are drawn with rounded corners of radius 15.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.empty_photo).cacheOnDisk(true)
		.resetViewBeforeLoading(false).showImageOnFail(R.drawable.empty_photo)
		.displayer(new RoundedBitmapDisplayer(15))
		.build();
	}
	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setList(List<Center> list){
		this.list = list;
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
		Center center = list.get(position);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.center_grid_item, null);
			viewHolder.grid_layout = (LinearLayout) convertView.findViewById(R.id.grid_layout);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			// Sizes are set only when a cell is first inflated, and recycled cells keep them. On a
			// 1080-pixel-wide screen the icon is 216 by 216 (one fifth of the width) and the cell
			// is 360 by 360 (one third).
			int width = SysUtil.getScreenW(context);
			viewHolder.img.setPadding(20, 20, 20, 20);
			viewHolder.img.getLayoutParams().width = width / 5;
			viewHolder.img.getLayoutParams().height = width / 5;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width / 3,width / 3);   
			viewHolder.grid_layout.setLayoutParams(params);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String title = center.getTitle();
		String url = center.getImgUrl();
		viewHolder.title.setText(title);
		
		// Loading is asynchronous, and all cells share the same options object.
		imageLoad.displayImage(url, viewHolder.img, options);
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout grid_layout;
		private TextView title;
		private ImageView img;
		
	}

}
