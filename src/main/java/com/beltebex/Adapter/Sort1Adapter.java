/*
 * Lists first-level food categories from a FoodBean array and marks the row whose title equals the
 * public field choseItem. The caller sets choseItem and must then refresh the list, because
 * getView reads it only when a row is bound. getItem gives null and getItemId gives 0, so a
 * selection must be resolved against the caller's own array by position.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.bean.FoodBean;
import com.bravenix.R;

/**
 * 全部美食第一级适配器
 */
public class Sort1Adapter extends BaseAdapter {

    private FoodBean[] foodsDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    private int chose = 0;
    /**
     * An empty string means no row is highlighted. Matching is by title text, so two categories
     * with the same title would both be marked.
     */
    public String choseItem = "";

    public Sort1Adapter(FoodBean[] foodType, Context context) {
        this.foodsDatas = foodType;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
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
            holder = (Holder) convertView.getTag();
        }
        String title = foodsDatas[position].getCategory_title();
        // A row with an empty or null title is left untouched, so a recycled row keeps the text
        // and background of its earlier category.
        if (!StringUtils.isEmpty(title)) {
            // 选中项用灰色背景标出
            if (!StringUtils.isEmpty(choseItem) && choseItem.equals(title)) {
                // Both branches set a colour, so a recycled row that was highlighted before loses
                // the mark when it now shows another title.
                holder.name.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                holder.name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            holder.name.setText(title);
        }
        return convertView;
    }

    static class Holder {
        public TextView name;
    }
}
