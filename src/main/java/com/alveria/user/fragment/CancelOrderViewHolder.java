/*
 * Caches the text views of one cancelled-order row so that a recycled row can be rebound without
 * lookups.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class CancelOrderViewHolder {
	final CancleOrderFragment fragment;
	CancelOrderViewHolder(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}
	TextView sendName;
	TextView recipientName;
	TextView sendAddress;
	TextView recipientAddress;
	TextView monthDay;
	TextView hourMin;
}
