/*
 * Groups the six text views of one pending-pickup order row, including hourMin and monthDay, with
 * the fragment that owns the list.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class WaitReceiveItemHolder {
	final WaitReceiveOrderFragment fragment;
	TextView hourMin;
	TextView monthDay;
	TextView recipientAddress;
	TextView recipientName;
	TextView sendAddress;
	TextView sendName;

	WaitReceiveItemHolder(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}
}
