/*
 * Caches the child views of one coupon row so a recycled row can be rebound without repeating view
 * lookups.
 */
package com.alveria.user.activity.order;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {

    TextView moneyView;
    TextView dateView;
    TextView typeView;
    TextView descView;
    LinearLayout backgroundView;
    final ExchangeCouponsActivity activity;

    CouponViewHolder(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }
}
