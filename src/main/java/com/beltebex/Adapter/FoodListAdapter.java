/*
 * Binds a list of seller records to rows of a list view, one home_list_item row per record.
 * getView inflates a row only when no recycled view is passed in, caches its child views in a
 * Holder stored as the row's tag, and sizes the logo once from the screen width. Every call then
 * refills the VIP badge, name, abstract, price, distance and logo from the record at that
 * position, so a reused row never shows stale data.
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
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.SellerListBean;
import com.bravenix.R;

import java.util.List;

/*****************************
 *@desc 商家列表ListView的适配器
 ****************************/
public class FoodListAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Stored as passed in; getCount treats null as an empty list, but getItem and getView index it
	 * directly and need a non-null list.
	 */
	private List<SellerListBean> sellerList;
	private ImageLoader imageLoad = null;

	public FoodListAdapter(Context context, List<SellerListBean> list) {
		this.mcontext = context;
		this.sellerList = list;
		imageLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return sellerList != null ? sellerList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sellerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflation and findViewById run only for a fresh row; a recycled row gets its Holder back
		// from the tag, so the sizing below is applied once per row view.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.home_list_item, null);
			holder.tv_foodName = (TextView) convertView
					.findViewById(R.id.tv_foodName);
			holder.tv_foodAddress = (TextView) convertView
					.findViewById(R.id.tv_foodAddress);
			holder.tv_foodDistance = (TextView) convertView
					.findViewById(R.id.tv_foodDistance);
			holder.vip_image = (ImageView) convertView
					.findViewById(R.id.vip_image);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.shop_single_price = (TextView) convertView.findViewById(R.id.shop_single_price);
			holder.iv_foodlist = (ImageView) convertView.findViewById(R.id.iv_foodlist);
			// Example: a 480-pixel-wide screen gives 480/4 = 120, so the logo is 140 wide and 100
			// high; a 1080 screen gives 270, so 310 by 230.
			int width = SysUtil.getScreenW(mcontext);
			if (width <= 480) {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 20;
				holder.iv_foodlist.getLayoutParams().height = (width / 4) - 20;
			} else {
				holder.iv_foodlist.getLayoutParams().width = (width / 4) + 40;
				holder.iv_foodlist.getLayoutParams().height = (width / 4) - 40;
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		/**
		 * VIP图片显示
		 */
		String vip = sellerList.get(position).getVipB();
		// Reset to hidden first, because a recycled row may still show the badge from an earlier
		// seller; only the value "1" makes it visible, and "0", empty or any other value leaves it
		// hidden.
		holder.vip_image.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(vip)) {
			if (vip.equals("0")) {
				holder.vip_image.setVisibility(View.GONE);

			} else if (vip.equals("1")) {
				holder.vip_image.setVisibility(View.VISIBLE);

			}
		}
		holder.flag.setImageResource(R.drawable.flag_shop);
		holder.tv_foodName.setText(sellerList.get(position).getSeller_title());
		holder.tv_foodAddress.setText(sellerList.get(position)
				.getSeller_abstract());
		String price=sellerList.get(position).getSeller_capita();
		// The per-capita value goes through StringUtils.String2Double_2 before the ￥ sign is put
		// in front.
		holder.shop_single_price.setText("￥"+StringUtils.String2Double_2(price));
		holder.tv_foodDistance.setText(sellerList.get(position).getDistance());
		// 从Server获取图片需加网址
		imageLoad.displayImage(URLS.FULL_URL
				+ sellerList.get(position).getSeller_logo(),
				holder.iv_foodlist);
		return convertView;
	}

	static class Holder {
		public ImageView iv_foodlist;
		public TextView tv_foodName;
		public TextView tv_foodAddress;
		public TextView tv_foodDistance;
		public ImageView vip_image;
		public ImageView flag;
		public TextView shop_single_price;
	}
}
