/*
 * Lists order records (ServeBean) as rows with an image, a title, an order count and two review
 * buttons. The flag passed to the constructor picks one of two modes. Both modes use the same
 * layout and Holder; they differ in which image field is loaded and which states are named. One
 * button opens a screen showing an existing review, keyed by order id, and the other opens a
 * screen for writing one, given the whole record. The serveBean and intent fields are scratch
 * values that each call or click overwrites.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.activity.ActivityWriteAcess;
import com.beltebex.activity.MyOrderAcessActivity;
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.util.List;

// 消费单号的适配器
public class ConsumptionAdapter extends BaseAdapter {
	private Context context;
	private Intent intent;
	private List<ServeBean> list;
	private ServeBean serveBean;
	private ImageLoader imageLoad;
	/**
	 * Selects the mode: 2 loads the serve logo and 1 loads the serve image. Any other value fills
	 * nothing, and getView returns convertView as passed in, which may be null.
	 */
	private int flag;

	public ConsumptionAdapter(Context context, List<ServeBean> list, int flag) {
		this.context = context;
		this.list = list;
		imageLoad = ImageLoader.getInstance();
		this.flag = flag;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		serveBean = list.get(position);
		Holder holder;	
		if(flag == 2){
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_consum, null);
				holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
				holder.tv_goodprice = (TextView) convertView.findViewById(R.id.tv_goodprice);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.tv_comment1 = (TextView) convertView.findViewById(R.id.tv_comment1);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				
				// Sizing happens only on inflation. On a 1080-pixel-wide screen the icon is 350
				// wide (270 plus 80) and 270 high, with 20 pixels of padding on each side.
				int width = SysUtil.getScreenW(context);
				holder.iv_icon.setPadding(20, 20, 20, 20);
				holder.iv_icon.getLayoutParams().width = width / 4 + 80;
				holder.iv_icon.getLayoutParams().height = width / 4;		
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The stored logo path is appended to URLS.FULL_URL to form the full address.
			imageLoad.displayImage( URLS.FULL_URL+serveBean.getServe_logo(), holder.iv_icon);
			holder.tv_goodsname.setText(serveBean.getServe_title());
			holder.tv_goodprice.setText("订单数："+serveBean.getOrders_num());
			holder.tv_comment.setText(R.string.comment);
			holder.tv_comment1.setText(R.string.comment1);
			
			String order_state = serveBean.getOrders_state();
			// The buttons depend on order state. State "5" shows "view review" when is_comment is
			// "1", otherwise "write review". Any other or empty state hides both, also on a
			// recycled row.
			holder.tv_comment.setVisibility(View.GONE);
			holder.tv_comment1.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(order_state)){
				if(order_state.equals("3")){//未支付
					holder.tv_comment.setVisibility(View.GONE);
					holder.tv_comment1.setVisibility(View.GONE);
				}else if(order_state.equals("5")){//交易成功
					// getIs_comment must not be null here, since equals is called on it directly.
					if(serveBean.getIs_comment().equals("1")){
						holder.tv_comment.setVisibility(View.VISIBLE);
						holder.tv_comment1.setVisibility(View.GONE);
					}else{//未评论
						holder.tv_comment.setVisibility(View.GONE);
						holder.tv_comment1.setVisibility(View.VISIBLE);
					}
				}
			}
			// Listeners are replaced on every bind. Each one captures the final position, so a
			// click reads whatever record is at that index when clicked.
			holder.tv_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context, MyOrderAcessActivity.class);
					// The order id is the only key the review screen receives.
					intent.putExtra("order_id", list.get(position).getOrders_id());
					context.startActivity(intent);
				}
			});
			holder.tv_comment1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context,ActivityWriteAcess.class);
					// ServeBean goes in as a Serializable extra. The flag extra is always 2,
					// whatever the adapter's flag.
					intent.putExtra("sss", list.get(position));
					intent.putExtra("flag", 2);
					context.startActivity(intent);
				}
			});
		}else if(flag == 1){
			// Follows the same steps as the flag 2 branch, except that the image comes from the
			// serve image field. This branch also names state "1", which hides both buttons just
			// as state "3" does.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_consum, null);
				holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
				holder.tv_goodprice = (TextView) convertView.findViewById(R.id.tv_goodprice);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.tv_comment1 = (TextView) convertView.findViewById(R.id.tv_comment1);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				
				int width = SysUtil.getScreenW(context);
				holder.iv_icon.setPadding(20, 20, 20, 20);
				holder.iv_icon.getLayoutParams().width = width / 4 + 80;
				holder.iv_icon.getLayoutParams().height = width / 4;		
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			imageLoad.displayImage( URLS.FULL_URL+serveBean.getServe_image(), holder.iv_icon);
			holder.tv_goodsname.setText(serveBean.getServe_title());
			holder.tv_goodprice.setText("订单数："+serveBean.getOrders_num());
			holder.tv_comment.setText(R.string.comment);
			holder.tv_comment1.setText(R.string.comment1);
			
			String order_state = serveBean.getOrders_state();
			holder.tv_comment.setVisibility(View.GONE);
			holder.tv_comment1.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(order_state)){
				if(order_state.equals("1")){//未接单
					holder.tv_comment.setVisibility(View.GONE);
					holder.tv_comment1.setVisibility(View.GONE);
				}else if(order_state.equals("3")){//未付款
					holder.tv_comment.setVisibility(View.GONE);
					holder.tv_comment1.setVisibility(View.GONE);
				}else if(order_state.equals("5")){//交易成功
					// As in mode 2, state "5" with a null is_comment throws here.
					if(serveBean.getIs_comment().equals("1")){//已评论
						holder.tv_comment.setVisibility(View.VISIBLE);
						holder.tv_comment1.setVisibility(View.GONE);
					}else{//未评论
						holder.tv_comment.setVisibility(View.GONE);
						holder.tv_comment1.setVisibility(View.VISIBLE);
					}
				}
			}
			holder.tv_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context, MyOrderAcessActivity.class);
					intent.putExtra("order_id", list.get(position).getOrders_id());
					context.startActivity(intent);
				}
			});
			// The flag extra is 2 here as well, so both modes open the writing screen the same
			// way.
			holder.tv_comment1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context,ActivityWriteAcess.class);
					intent.putExtra("sss", list.get(position));
					intent.putExtra("flag", 2);
					context.startActivity(intent);
				}
			});
		}
		
		
		// Returns the reused or newly inflated row, or for an unknown flag the unchanged
		// convertView.
		return convertView;
	}

	static class Holder {
		public TextView tv_goodsname;
		public ImageView iv_icon;
		public TextView tv_goodprice;
		public TextView tv_comment;
		public TextView tv_comment1;

	}

}
