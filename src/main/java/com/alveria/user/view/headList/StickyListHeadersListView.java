/*
 * Pull-to-refresh list that, when given a StickyListHeadersAdapter, wraps it so any row whose
 * group id differs from the previous row's gets that group's header view above it. Other adapters
 * pass through unchanged.
 */
package com.alveria.user.view.headList;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alveria.user.view.RefreshListView;

/**
 * 分组列表:分组标识与上一行不同的行,上方显示该组标题;下拉刷新同 RefreshListView
 * (第一行是刷新头,setOnRefreshListener 接受 headList.OnRefreshListener)
 *
 */
public class StickyListHeadersListView extends RefreshListView {

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** setAdapter 分组适配器外包一层,在每组第一行上方加上标题 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyListHeadersAdapter) {
			adapter = new HeaderRowAdapter((StickyListHeadersAdapter) adapter);
		}
		super.setAdapter(adapter);
	}

	/** 把标题和行放进同一个竖直布局 */
	static class HeaderRowAdapter extends BaseAdapter {
		final StickyListHeadersAdapter adapter;

		HeaderRowAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
			// Forwarding the wrapped adapter's change and invalidation events keeps the list in
			// step with data updates.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new container is built on each call and convertView is ignored, so the header and
			// row views are created anew with null as their convertView instead of being recycled.
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			// Group ids 5, 5, 7 give headers above rows 0 and 2; row 0 always gets one.
			if (position == 0
					|| adapter.getHeaderId(position) != adapter
							.getHeaderId(position - 1)) {
				row.addView(adapter.getHeaderView(position, null, row));
			}
			row.addView(adapter.getView(position, null, row));
			return row;
		}
	}
}
