/*
 * Shows an array of image paths as fixed-size tiles in a gallery-style view, loading each through
 * the shared ImageLoader. A tile view is inflated and sized only when no recycled view is given,
 * with its ImageView kept in a ViewHolder tag. The tile size is picked from the exact screen
 * width. Paths that already start with URLS.FULL_URL are loaded as they are, and all others get
 * that prefix first.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.bravenix.R;

/*****************************
* @desc 图片GalleryAdapter
*****************************/
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private String[] img;
	private ImageLoader  imageLoad=null;
	public GalleryAdapter(Context context, String[] img) {
		this.context = context;
		// A null array is never stored, so img stays null and getCount reports 0.
		if (img != null) {
			this.img = img;
		}
		imageLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return img != null ? img.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the path at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gallery, null);
			viewHolder.iv_gallery = (ImageView) convertView
					.findViewById(R.id.iv_gallery);
			viewHolder.iv_gallery.setPadding(10, 20, 10, 20);
			viewHolder.iv_gallery.setScaleType(ImageView.ScaleType.FIT_XY);
			// 手机屏幕适配
			int width = SysUtil.getScreenW(context);
			// Only exact widths pick the first four branches. Examples: 320 gives 106 by 60, 480
			// gives 140 by 100, 720 gives 220 by 160, 1080 gives 340 by 260. Any other width, such
			// as 600, uses the last branch and gives 180 by 120.
			if (width == 320) {
				viewHolder.iv_gallery.getLayoutParams().width = width / 3;
				viewHolder.iv_gallery.getLayoutParams().height = 60;
			} else if (width == 480) {
				viewHolder.iv_gallery.getLayoutParams().width = (width / 3) - 20;
				viewHolder.iv_gallery.getLayoutParams().height = (width / 3) - 60;
			} else if (width == 720) {
				viewHolder.iv_gallery.getLayoutParams().width = (width / 3) - 20;
				viewHolder.iv_gallery.getLayoutParams().height = (width / 3) - 80;
			} else if (width == 1080) {
				viewHolder.iv_gallery.getLayoutParams().width = (width / 3) - 20;
				viewHolder.iv_gallery.getLayoutParams().height = (width / 3) - 100;
			} else {
				viewHolder.iv_gallery.getLayoutParams().width = (width / 3) - 20;
				viewHolder.iv_gallery.getLayoutParams().height = (width / 3) - 80;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (img != null) {
			// The prefix check stops the prefix from being added twice when a caller passes full
			// URLs.
			if (img[position].startsWith(URLS.FULL_URL)) {
				imageLoad.displayImage(img[position], viewHolder.iv_gallery);
			} else {
				imageLoad.displayImage(URLS.FULL_URL + img[position], viewHolder.iv_gallery);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_gallery;
	}
}
