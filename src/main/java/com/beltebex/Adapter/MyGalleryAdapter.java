/*
 * Supplies full-size images to a Gallery, used as a home-page carousel. Each item is a MyImageView
 * that fills the gallery. A recycled view is reused directly without inflation. The image path
 * gets the URLS.FULL_URL prefix unless it already starts with it. Once the ImageLoader finishes,
 * the listener switches the view to MATRIX scaling and sets the bitmap itself.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyImageView;

/*****************************
* @desc 首页图片的轮播的添加图片 自写Gallery
*****************************/
public class MyGalleryAdapter extends BaseAdapter {

	private String[] mItems;

	private Context context;
	private ImageLoader  imageLoad=null;
	/**
	 * Leaves mItems null, so getCount reports 0 until an array is supplied through the other
	 * constructor.
	 */
	public MyGalleryAdapter(Context context) {
		this.context = context;
		imageLoad = ImageLoader.getInstance();
	}

	// 构造方法，用来接收上下文对象和图片地址数组
	public MyGalleryAdapter(Context context, String[] array) {
		this.context = context;
		mItems = array;
		imageLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView imageView = null;
		// convertView is cast straight to MyImageView, so this adapter expects to get back only
		// views it made itself.
		if (convertView == null) {
			imageView = new MyImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT));
			// FIT_XY applies while loading. onLoadingComplete later replaces it with MATRIX.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (MyImageView) convertView;
		}
		// 服务页传来的图片地址已带前缀
		String url = mItems[position].startsWith(URLS.FULL_URL) ? mItems[position] : URLS.FULL_URL + mItems[position];
		imageLoad.displayImage(url, imageView, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The loader's view is cast back to MyImageView, which holds because
							// displayImage was given one.
							MyImageView iv = (MyImageView) view;
							iv.setScaleType(ImageView.ScaleType.MATRIX);
							iv.setImageBitmap(loadedImage);
							Log.i("URI", "arg0=" + imageUri);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		return imageView;
	}

	Bitmap b;
}
