/*
 * Binds a list of YouHuiBean coupon records to the rows of an AdapterView. For each position,
 * getView inflates youhui_list_item once per new row and keeps that row's child views in a Holder
 * attached as the row's tag. It then fills in the end time, the titles, the seller name and a
 * status label from the bean at that position. The image size is computed from the screen width
 * only when a row is first created, so recycled rows keep their first sizing.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.bean.YouHuiBean;
import com.bravenix.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class YouhuiqAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater; 
	private List<YouHuiBean> youHuiBeanList;
	private SimpleDateFormat sf = null;
	private Date date;
	public YouhuiqAdapter(List<YouHuiBean> youHuiBeanList, Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.youHuiBeanList = youHuiBeanList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return youHuiBeanList != null ? youHuiBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return youHuiBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available, so inflation and image sizing run
		// only then. Reused rows read their Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.youhui_list_item, null);
			holder.coupon_endtime1 = (TextView) convertView.findViewById(R.id.coupon_endtime1);
			holder.coupon_title= (TextView) convertView.findViewById(R.id.coupon_title);
			holder.coupon_title_fu = (TextView) convertView.findViewById(R.id.coupon_title_fu);
			holder.seller_title =(TextView) convertView.findViewById(R.id.seller_title);
			holder.coupon_type = (TextView) convertView.findViewById(R.id.coupon_type);
			holder.youhui_head_img = (ImageView) convertView.findViewById(R.id.youhui_head_img);
			int width = SysUtil.getScreenW(mContext);
			holder.youhui_head_img.setPadding(20, 20, 20, 20);
			// The width comes from SysUtil.getScreenW. At 480 the image is 480/4+60 = 180 wide and
			// 120+20 = 140 high. At 1080 it is 270+80 = 350 wide and 270 high. The padding of 20
			// on every side is set either way.
			if(width <= 480){
				  holder.youhui_head_img.getLayoutParams().width = width/4+60;  
				  holder.youhui_head_img.getLayoutParams().height = width/4+20; 
			}else{
				  holder.youhui_head_img.getLayoutParams().width = width/4 +80;  
				  holder.youhui_head_img.getLayoutParams().height = width/4;  
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.youhui_head_img.setImageResource(R.drawable.youhui_1);
		String times = youHuiBeanList.get(position).getYouHuiBean2().getCoupon_endtime();//这里是字符类型的时间戳
		// Long.parseLong throws NumberFormatException when the end time string is empty or not a
		// whole number, and nothing here catches it.
		long time = Long.parseLong(times);
		holder.coupon_endtime1.setText("有效期至： "+StringUtils.getTime(time)+" 前" );
		holder.coupon_title.setText(youHuiBeanList.get(position).getYouHuiBean2().getCoupon_title());
		holder.coupon_title_fu.setText(youHuiBeanList.get(position).getYouHuiBean2().getCoupon_title_fu());
		holder.seller_title.setText(youHuiBeanList.get(position).getYouHuiBean2().getSeller_title());
		// Status codes map as "0" unused, "1" used and "2" expired. Any other value sets no text,
		// so a recycled row keeps the label it showed before.
		if(youHuiBeanList.get(position).getCoupon_type().equals("0")){
			holder.coupon_type.setText("未使用");
		}else if(youHuiBeanList.get(position).getCoupon_type().equals("1")){
			holder.coupon_type.setText("已使用");
		}else if(youHuiBeanList.get(position).getCoupon_type().equals("2")){
			holder.coupon_type.setText("已过期");
		}
		return convertView;
	}

	/**
	 * Holds a row's child views so that a recycled row can skip findViewById. It is attached with
	 * setTag when the row is created.
	 */
	static class Holder {
		private TextView coupon_endtime1,coupon_title,coupon_title_fu,seller_title,coupon_type;
		private ImageView youhui_head_img;
		private LayoutInflater mInflater;
	}
}
