package com.beltebex.Adapter;

import android.content.Context;

import com.beltebex.bean.AreaBean;

/**
 * 搜索页区域弹窗的适配器: the same cells as AreaAdapter, built with its arguments the other way round.
 */
public class SearchAreaAdapter extends AreaAdapter {

	/**
	 * Only the parameter order differs from AreaAdapter.
	 */
	public SearchAreaAdapter(AreaBean[] areas, Context context) {
		super(context, areas);
	}
}
