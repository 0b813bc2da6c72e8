/*
 * Lists the services of one shop in shop_sever_item rows. getView inflates and sizes a row once
 * and caches four views in holderView. It then binds title, introduction, one price and the logo
 * for the position. As in the recommended-service list, a discount price other than empty or "0"
 * is shown instead of the regular price. The logo path is joined to URLS.FULL_URL before it is
 * loaded.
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
import com.beltebex.bean.ServeBean;
import com.bravenix.R;

import java.util.List;

/**
 * 商家所有服务的列表
 */
public class ShopSeverListAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ServeBean> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoad;//网络图片

    public ShopSeverListAdapter(Context context, List<ServeBean> data) {
        this.mcontext = context;
        this.list = data;
        // The inflater is built once here and reused by every getView call that needs a new row.
        this.mInflater = LayoutInflater.from(context);
        imageLoad = ImageLoader.getInstance();//网络图片
    }

    @Override
    public int getCount() {
        // A null list means no rows at all.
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
        holderView holder = null;
        if (null == convertView) {
            holder = new holderView();
            convertView = mInflater.inflate(
                    R.layout.shop_sever_item, null);
            holder.tv_foodName = (TextView) convertView
                    .findViewById(R.id.tv_foodName);
            holder.tv_foodAddress = (TextView) convertView
                    .findViewById(R.id.tv_foodAddress);
            holder.shop_single_price = (TextView) convertView
                    .findViewById(R.id.shop_single_price);
            holder.iv_foodlist = (ImageView) convertView
                    .findViewById(R.id.iv_foodlist);
            // Sizing happens only when a row is first inflated. For screenW 480 the image is 180
            // wide by 140 high (120+60, 120+20). For 720 it is 260 by 180 (180+80, 180+0). The
            // padding of 20 on each side is inside those sizes.
            int screenW = SysUtil.getScreenW(mcontext);
            holder.iv_foodlist.setPadding(20, 20, 20, 20);
            if (screenW <= 480) {
                holder.iv_foodlist.getLayoutParams().width = screenW / 4 + 60;
                holder.iv_foodlist.getLayoutParams().height = screenW / 4 + 20;
            } else {
                holder.iv_foodlist.getLayoutParams().width = screenW / 4 + 80;
                holder.iv_foodlist.getLayoutParams().height = screenW / 4;
            }
            convertView.setTag(holder);
        } else {
            // A recycled row brings back its cached holder, so title, introduction, price and
            // image must all be set again below.
            holder = (holderView) convertView.getTag();
        }
        holder.tv_foodName.setText(list.get(position).getServe_title());//标题
        holder.tv_foodAddress.setText(list.get(position).getServe_introduction());//简介
        String price_yh = list.get(position).getServe_yh_price();//是否有优惠
        String price = list.get(position).getServe_price();//价格
        // Only the exact string "0" or an empty value counts as no discount. Any other text, such
        // as "0.0", is formatted and shown as the price.
        if (StringUtils.isEmpty(price_yh) || price_yh.equals("0")) {
            holder.shop_single_price.setText("￥" + StringUtils.String2Double_2(price));
        } else {
            holder.shop_single_price.setText("￥" + StringUtils.String2Double_2(price_yh));
        }

        //图片的处理方案
        imageLoad.displayImage(URLS.FULL_URL
                        + list.get(position).getServe_logo(), holder.iv_foodlist);

        return convertView;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to this adapter for as long as
     * its row lives.
     */
    class holderView {
        TextView tv_foodName;
        ImageView iv_foodlist;
        TextView tv_foodAddress;
        TextView shop_single_price;
    }

}
