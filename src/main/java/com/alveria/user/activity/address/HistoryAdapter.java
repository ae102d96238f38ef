/*
 * Backs a list with the activity's recentKeywords list, reading it on every call so the rows
 * follow its current contents. Each row is a plain padded TextView.
 */
package com.alveria.user.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists the recent search keywords, one TextView per row; clicks are handled by
 * SelectAddressItemClickListener.
 */
class HistoryAdapter extends BaseAdapter {

	final SelectAddressActivity activity;

	HistoryAdapter(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.recentKeywords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recentKeywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast straight to TextView because every row created here is one; only
		// new rows get padding, and recycled rows keep theirs.
		TextView keywordText = (TextView) convertView;
		if (keywordText == null) {
			keywordText = new TextView(activity);
			keywordText.setPadding(30, 30, 30, 30);
		}
		keywordText.setText(activity.recentKeywords.get(position));
		return keywordText;
	}
}
