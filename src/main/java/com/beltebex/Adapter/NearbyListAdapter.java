/*
 * Binds a list of SellerListBean records to seller rows built from item_home_. getCount and
 * getItem read the list handed to the constructor, and that list is kept by reference, so a caller
 * that changes it must also notify the adapter. getView inflates and sizes a row only when there
 * is none to recycle and caches its child views in ViewHolder. It then fills name, abstract,
 * per-capita price, distance, logo and VIP badge for the position. The logo is fetched through the
 * shared ImageLoader from URLS.FULL_URL joined with the seller's logo path.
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

/**
 * 商家列表的适配器
 */
public class NearbyListAdapter extends BaseAdapter {

    private Context context;
    private List<SellerListBean> sellerList;
    private ImageLoader imageLoad;

    public NearbyListAdapter(Context context, List<SellerListBean> data) {
        this.context = context;
        this.sellerList = data;
        imageLoad = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than a crash when the view asks for the row
        // count.
        return sellerList != null ? sellerList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sellerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when items are inserted or removed and are
        // not stable per seller.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_, null);
            holder.tv_foodName = (TextView) convertView.findViewById(R.id.tv_foodName);
            holder.tv_foodAddress = (TextView) convertView.findViewById(R.id.tv_foodAddress);
            holder.tv_foodDistance = (TextView) convertView.findViewById(R.id.tv_foodDistance);
            holder.vip_image = (ImageView) convertView.findViewById(R.id.vip_image);
            holder.shop_single_price = (TextView) convertView.findViewById(R.id.shop_single_price);
            holder.iv_foodlist = (ImageView) convertView.findViewById(R.id.iv_foodlist);
            // Sizing runs only on first inflation, and recycled rows keep the size they were
            // given. For screenW 480 the image is 120+60=180 wide by 120+20=140 high. For 720 it
            // is 180+80=260 by 180+0=180. The padding of 20 on each side lies inside those sizes.
            int screenW = SysUtil.getScreenW(context);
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
            // A recycled row reuses the holder stored with setTag, so every field below must be
            // set again or the row would still show the previous seller.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_foodName.setText(sellerList.get(position).getSeller_title());
        holder.tv_foodAddress.setText(sellerList.get(position).getSeller_abstract());
        String price = sellerList.get(position).getSeller_capita();
        holder.shop_single_price.setText("￥" + StringUtils.String2Double_2(price));
        holder.tv_foodDistance.setText(sellerList.get(position).getDistance());
        // This is called on every bind so that a recycled row does not keep the logo of the seller
        // it showed before.
        imageLoad.displayImage(URLS.FULL_URL + sellerList.get(position).getSeller_logo(),
                holder.iv_foodlist);
        String vipB = sellerList.get(position).getVipB();//0-非VIP,1-VIP
        // Only "1" shows the badge; any other value hides it, also on a recycled row.
        holder.vip_image.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(vipB)) {
            if (vipB.equals("0")) {
                holder.vip_image.setVisibility(View.GONE);
            } else if (vipB.equals("1")) {
                holder.vip_image.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_foodName;
        public ImageView iv_foodlist;
        public TextView tv_foodAddress;
        public TextView tv_foodDistance;
        public TextView shop_single_price;
        public ImageView vip_image;
    }
}
