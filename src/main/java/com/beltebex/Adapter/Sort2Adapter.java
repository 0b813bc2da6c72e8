/*
 * Lists second-level food categories from a FoodBean array as plain text rows built from
 * item_listview_public. There is one row per array element and no selection state. The TextView is
 * cached in Holder for recycled rows. getItem gives null and getItemId 0, so callers map a clicked
 * position back to their own array.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.bean.FoodBean;
import com.bravenix.R;

/**
 * 全部美食第二级适配器
 */
public class Sort2Adapter extends BaseAdapter {

    private FoodBean[] foodsDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public Sort2Adapter(FoodBean[] foodType, Context context) {
        this.foodsDatas = foodType;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // A null array shows no rows.
        return foodsDatas != null ? foodsDatas.length : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_listview_public, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_lvPublic);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached TextView instead of searching the layout again.
            holder = (Holder) convertView.getTag();
        }
        String title = foodsDatas[position].getCategory_title();
        // With an empty or null title the text is not set. A recycled row then keeps its previous
        // category name, and a fresh row keeps whatever the layout defines.
        if (!StringUtils.isEmpty(title)) {
            holder.name.setText(title);
        }
        return convertView;
    }

    static class Holder {
        public TextView name;
    }

}
