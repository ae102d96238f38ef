/*
 * Groups the six text views of one to-sign order row, hourMin and monthDay among them, with the
 * owning fragment.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class WaitSignItemHolder {
	final WaitSignItemsFragment fragment;
	TextView hourMin;
	TextView monthDay;
	TextView recipientAddress;
	TextView recipientName;
	TextView sendAddress;
	TextView sendName;

	WaitSignItemHolder(WaitSignItemsFragment fragment) {
		this.fragment = fragment;
	}
}
