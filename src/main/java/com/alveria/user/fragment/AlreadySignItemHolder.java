/*
 * Groups the five text views of one signed-order row with the fragment that owns the list, so one
 * row's views travel together.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class AlreadySignItemHolder {
	final AlreadySignToOrderFragment fragment;
	TextView usedTime;
	TextView recipientAddress;
	TextView recipientName;
	TextView sendAddress;
	TextView sendName;

	AlreadySignItemHolder(AlreadySignToOrderFragment fragment) {
		this.fragment = fragment;
	}
}
