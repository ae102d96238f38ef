package com.alveria.user.view.headList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组标题的列表适配器
 *
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	/** 分组标识,与上一行不同时显示标题 */
	long getHeaderId(int position);

	/** 分组标题 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
