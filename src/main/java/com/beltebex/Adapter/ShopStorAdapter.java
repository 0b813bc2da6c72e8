/*
 * Shows the shops behind a list of ServeBean items in itme_storeupsohops rows. Each row reads only
 * the first entry of the item's getSeller() list and binds that shop's title, address and logo.
 * getView sizes the image once on inflation and caches three views in Holder. The logo path is
 * joined to URLS.FULL_URL before it is handed to the shared ImageLoader.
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
 * 商家特色
 */
public class ShopStorAdapter extends BaseAdapter {

    private Context context;
    private List<ServeBean> serveList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoad;

    public ShopStorAdapter(Context context, List<ServeBean> serveData) {
        this.context = context;
        this.serveList = serveData;
        this.mInflater = LayoutInflater.from(context);
        imageLoad = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // One row per ServeBean, each holding its own shop. A null outer list gives 0 rows.
        return serveList != null ? serveList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // This returns the ServeBean, not the shop shown in the row, so a caller that wants the
        // shop must go through getSeller() itself.
        return serveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are therefore not tied to a particular item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.itme_storeupsohops, null);
            holder.tv_foodName = (TextView) convertView.findViewById(R.id.tv_foodName);
            holder.tv_foodAddress = (TextView) convertView.findViewById(R.id.tv_foodAddress);
            holder.iv_foodlist = (ImageView) convertView.findViewById(R.id.iv_foodlist);
            // Sizing runs only for a newly inflated row. For screenW 480 the image is 120+60=180
            // wide by 120+20=140 high. For 720 it is 180+80=260 by 180 high.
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
            // A recycled row reuses its holder, which is why the binding below must overwrite
            // every cached view.
            holder = (Holder) convertView.getTag();
        }
        // Any exception while binding a row is swallowed, so on a missing element
        // the recycled row keeps its old text and image.
        try {
            // Only index 0 of the seller list is read, so any further sellers attached to the same
            // item are not shown.
            holder.tv_foodName.setText(serveList.get(position).getSeller().get(0).getSeller_title());
            holder.tv_foodAddress.setText(serveList.get(position).getSeller().get(0).getSeller_address());
            imageLoad.displayImage(URLS.FULL_URL + serveList.get(position).getSeller().get(0).getSeller_logo(),
                    holder.iv_foodlist);
        } catch (Exception e) {
        }

        return convertView;
    }

    static class Holder {
        public TextView tv_foodName;
        public ImageView iv_foodlist;
        public TextView tv_foodAddress;
    }
}
