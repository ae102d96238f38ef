/*
 * Caches one waiting-order row's six text views, which are looked up once when the row is inflated
 * and reused when it is recycled.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class WaitOrderViewHolder {
	final WaitGetItemsFragment fragment;
	WaitOrderViewHolder(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}
	TextView sendNameView;
	TextView recipientNameView;
	TextView sendAddressView;
	TextView recipientAddressView;
	TextView monthDayView;
	TextView hourMinView;
}
