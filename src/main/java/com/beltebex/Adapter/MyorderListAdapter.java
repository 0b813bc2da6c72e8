/*
 * Lists the user's orders, one recomend_list_item row per ServeBean, with the service logo, title
 * and an order-count line. Row views are inflated once and reused through a Holder in the tag. The
 * logo is padded and sized from the screen width only when a row is first created.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.util.List;

/**
 * 我的订单一页面的适配器
 * 
 */
public class MyorderListAdapter extends BaseAdapter {

	private List<ServeBean> bean;

	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader  imageLoad=null;

	public MyorderListAdapter(List<ServeBean> bean, Context mContext) {
		this.bean = bean;
		this.mContext = mContext;

		// The inflater is created once here from the context and reused for every new row.
		mInflater = LayoutInflater.from(mContext);
		imageLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {

		return bean != null ? bean.size() : 0;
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
	public View getView(int position, View coontenView, ViewGroup parent) {

		Holder holder = null;

		if (coontenView == null) {

			holder = new Holder();

			coontenView = mInflater.inflate(R.layout.recomend_list_item, null);
			holder.tv_foodName = (TextView) coontenView
					.findViewById(R.id.tv_foodName);
			holder.tv_foodAddress = (TextView) coontenView
					.findViewById(R.id.tv_foodAddress);
			holder.iv_foodlist = (ImageView) coontenView
					.findViewById(R.id.iv_foodlist);
			int width = SysUtil.getScreenW(mContext);
			holder.iv_foodlist.setPadding(20, 20, 20, 20);
			// Example: at width 480 the logo is 120+60 = 180 wide and 140 high; at 720 it is 260
			// wide and 180 high, with 20 pixels of padding on every side.
			if (width <= 480) {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 60;
				holder.iv_foodlist.getLayoutParams().height = (width / 4) + 20;

			} else {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 80;
				holder.iv_foodlist.getLayoutParams().height = (width / 4);
			}
			coontenView.setTag(holder);
		} else {
			holder = (Holder) coontenView.getTag();
		}
		// The logo path is relative and gets the URLS.FULL_URL prefix before loading.
		imageLoad.displayImage(URLS.FULL_URL
				+ bean.get(position).getServe_logo(),
				holder.iv_foodlist);
		holder.tv_foodName.setText(bean.get(position).getServe_title());
		// The count is shown after the "订单数：" label.
		holder.tv_foodAddress.setText("订单数："
				+ bean.get(position).getOrders_num());

		return coontenView;
	}


		static class Holder {

			public ImageView iv_foodlist;
			public TextView tv_foodName;
			public TextView tv_foodAddress;
		}

	}
