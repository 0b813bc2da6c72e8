/*
 * Binds ServeBean services to home_list_item rows. getView inflates and sizes a row once and
 * caches its views in Holder. On each bind it sets the service flag icon, title, introduction,
 * distance, a single price and the logo. The price cell shows the discounted price when one is set
 * and otherwise the regular price. Unlike the seller adapters, the logo string goes to ImageLoader
 * exactly as stored, with no URL prefix joined to it.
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
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.util.List;

/**
 * 推荐服务的适配器
 */
public class RecommendServiceAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ServeBean> list;
    private ImageLoader imageLoad;//网络图片

    public RecommendServiceAdapter(Context context, List<ServeBean> data) {
        this.mcontext = context;
        this.list = data;
        imageLoad = ImageLoader.getInstance();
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
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.home_list_item, null);
            holder.tv_foodName = (TextView) convertView.findViewById(R.id.tv_foodName);
            holder.tv_foodAddress = (TextView) convertView.findViewById(R.id.tv_foodAddress);
            holder.tv_foodDistance = (TextView) convertView.findViewById(R.id.tv_foodDistance);
            holder.vip_image = (ImageView) convertView.findViewById(R.id.vip_image);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            holder.shop_single_price = (TextView) convertView.findViewById(R.id.shop_single_price);
            // The badge is hidden once at inflation, and no bind step changes it, so it stays
            // hidden on recycled rows as well.
            holder.vip_image.setVisibility(View.GONE);
            holder.iv_foodlist = (ImageView) convertView.findViewById(R.id.iv_foodlist);
            // Sizes are set only on inflation. For screenW 480 the image is 120+20=140 wide by
            // 120-20=100 high. For 720 it is 180+40=220 by 180-40=140.
            int screenW = SysUtil.getScreenW(mcontext);
            if (screenW <= 480) {
                holder.iv_foodlist.getLayoutParams().width = screenW / 4 + 20;
                holder.iv_foodlist.getLayoutParams().height = screenW / 4 - 20;
            } else {
                holder.iv_foodlist.getLayoutParams().width = screenW / 4 + 40;
                holder.iv_foodlist.getLayoutParams().height = screenW / 4 - 40;
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The flag is set on each bind, so every row shows the service flag whatever the recycled
        // view held before.
        holder.flag.setImageResource(R.drawable.flag_sevice);
        holder.tv_foodName.setText(list.get(position).getServe_title());//标题
        holder.tv_foodAddress.setText(list.get(position).getServe_introduction());//简介
        holder.tv_foodDistance.setText(list.get(position).getDistance());//距离
        //有优惠价格时显示优惠价,否则显示原价
        String price = list.get(position).getServe_price();//原价
        String price_youhui = list.get(position).getServe_yh_price();//优惠
        // A null or empty discount, or exactly the string "0", falls back to the regular price.
        // For example, a discount of "0" with a price of "50" shows the formatted 50. A discount
        // like "0.00" does not equal "0", so it is shown as the price.
        if (StringUtils.isEmpty(price_youhui) || price_youhui.equals("0")) {
            holder.shop_single_price.setText("￥" + StringUtils.String2Double_2(price));//原价
        } else {
            holder.shop_single_price.setText("￥" + StringUtils.String2Double_2(price_youhui));//优惠的价格
        }
        // The logo is passed without URLS.FULL_URL, so the loader receives getServe_logo
        // unchanged.
        imageLoad.displayImage(list.get(position).getServe_logo(), holder.iv_foodlist);//加载图片
        return convertView;
    }

    static class Holder {
        public TextView tv_foodName;
        public ImageView iv_foodlist;
        public TextView tv_foodAddress;
        public TextView tv_foodDistance;
        public TextView shop_single_price;
        public ImageView vip_image;
        public ImageView flag;
    }
}
