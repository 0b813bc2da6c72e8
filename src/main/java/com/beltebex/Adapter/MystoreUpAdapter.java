/*
 * Lists saved shops, one itme_storeupsohops row per StoreAllBean. The title and logo come from the
 * first serve entry and the address from the first seller entry. Rows are inflated once, with
 * their views kept in a Holder tag and the logo sized from the screen width. Later calls only
 * rebind text and image for the position.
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
import com.beltebex.bean.StoreAllBean;
import com.bravenix.R;

import java.util.List;

/**
 * 收藏商店页面的适配器
 * 
 */
public class MystoreUpAdapter extends BaseAdapter {

	private   List<StoreAllBean> storeList;

	private Context mContext;
	private LayoutInflater mInflater;
    private ImageLoader  imageLoad=null;
    /**
     * Overwritten on every getView call with the record being bound, so it only ever holds the
     * most recently bound row.
     */
    private StoreAllBean storeAllBean;
	public MystoreUpAdapter(List<StoreAllBean> storeList, Context mContext) {
		this.storeList = storeList;
		this.mContext = mContext;

		mInflater = LayoutInflater.from(mContext);
		imageLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {

		return storeList != null ? storeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return storeList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		Holder holder = null;

		if (contentView == null) {

			holder = new Holder();

			contentView = mInflater.inflate(R.layout.itme_storeupsohops, null);
			holder.tv_foodName = (TextView) contentView
					.findViewById(R.id.tv_foodName);
			holder.tv_foodAddress = (TextView) contentView
					.findViewById(R.id.tv_foodAddress);
			holder.iv_foodlist = (ImageView) contentView
					.findViewById(R.id.iv_foodlist);
			int width = SysUtil.getScreenW(mContext);
			holder.iv_foodlist.setPadding(20, 20, 20, 20);
			// Same sizing as the order list: width 480 gives a 180 by 140 logo, and 1080 gives 350
			// by 270, with 20 pixels of padding.
			if (width <= 480) {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 60;
				holder.iv_foodlist.getLayoutParams().height = (width / 4) + 20;

			} else {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 80;
				holder.iv_foodlist.getLayoutParams().height = (width / 4);
			}
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}

		storeAllBean=storeList.get(position);
		// Uses index 0 of both inner lists, so each StoreAllBean needs at least one serve entry
		// and one seller entry or get(0) throws.
		holder.tv_foodName.setText(storeAllBean.getServeBeanrBeans().get(0).getServe_title());
		holder.tv_foodAddress
				.setText(storeAllBean.getSellerStoreBeans()
						.get(0).getSeller_address());

		// The first serve entry's logo path gets the URLS.FULL_URL prefix before loading.
		imageLoad.displayImage(URLS.FULL_URL
						+storeAllBean.getServeBeanrBeans().get(0).getServe_logo(),
				holder.iv_foodlist);

		return contentView;
	}


		static class Holder {
			private TextView tv_foodName;
			private TextView tv_foodAddress;
			private TextView tv_foodDistance;
			private ImageView iv_foodlist;

		}

	}
