/*
 * Caches the four TextViews of one reward-history row so getView can skip repeated findViewById
 * lookups.
 */
package com.alveria.user.activity.share;

import android.widget.TextView;

class InviteViewHolder {
	final CouponJlmxActivity activity;
	TextView nameText;
	TextView timeText;
	TextView typeText;
	TextView moneyText;

	InviteViewHolder(CouponJlmxActivity activity) {
		this.activity = activity;
	}
}
