/*
 * Caches one address row's name, phone and address text views so that getView does not look them
 * up again.
 */
package com.alveria.user.fragment;

import android.widget.TextView;

class CommonAddressViewHolder {
	final CommonAddressFragment fragment;
	CommonAddressViewHolder(CommonAddressFragment fragment) {
		this.fragment = fragment;
	}
	TextView nameView;
	TextView phoneView;
	TextView addressView;
}
