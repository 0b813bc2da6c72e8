/*
 * Shows AreaBean city names as grid cells: getView inflates quyu_item once per recycled cell,
 * caches its TextView in FindView and sets the name for the position. Tapping a cell's text opens
 * NearBySortActivity through ActivityUtil.jump. It passes the area id and name in a Bundle under
 * the keys "areaId" and "area_name", which the opened screen must read under the same keys. Data
 * is set only by the constructor that takes a List.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltebex.Untils.ActivityUtil;
import com.beltebex.activity.NearBySortActivity;
import com.beltebex.bean.AreaBean;
import com.bravenix.R;

import java.util.List;

/**
 * 首页城市列表适配器
 *
 */
public class QuyuGridViewAdapter extends BaseAdapter {

    private List<AreaBean> areaBean;
    private Context mContext;
    private LayoutInflater inflater;
    private int selectItem = -1;
    private int resource;

    public QuyuGridViewAdapter(Context context, String[] names, int resource) {
        this.mContext = context;//上下文
        inflater = LayoutInflater.from(context);
    }

    public QuyuGridViewAdapter(Context applicationContext, List<AreaBean> areaList) {
        this.areaBean = areaList;
        this.mContext = applicationContext;
        inflater = (LayoutInflater) applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // With no area list set, the grid has no cells.
        return areaBean != null ? areaBean.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areaBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindView findView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quyu_item, null);//加载gridview的item
            findView = new FindView();
            findView.button = (TextView) convertView.findViewById(R.id.city_quyu_content);
            convertView.setTag(findView);
        } else {
            findView = (FindView) convertView.getTag();
        }
        findView.button.setText(areaBean.get(position).getCityName());
        // A new listener is attached on every bind and replaces the one a recycled cell carried,
        // so a tap always uses the position of this bind rather than the cell's first one.
        findView.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id and name are read from areaBean when the tap happens, not when the cell
                // is bound. If the list changed in between, they come from whatever now sits at
                // that position.
                bundle.putString("areaId", areaBean.get(position).getCityID());// 区域id
                bundle.putString("area_name", areaBean.get(position).getCityName());// 区域name
                ActivityUtil.jump(mContext, NearBySortActivity.class, 0, bundle);
            }
        });
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    private final class FindView {
        TextView button;
    }
}
