/*
 * Watches a text field on the exchange coupons screen and toggles that activity's closeIcon. The
 * icon is visible once the text has any non-whitespace character, and INVISIBLE otherwise, so it
 * keeps its layout space while hidden.
 */
package com.alveria.user.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CouponCodeWatcher implements TextWatcher {
    final ExchangeCouponsActivity activity;

    CouponCodeWatcher(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 方法名 afterTextChanged 有输入时显示清除图标
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            activity.closeIcon.setVisibility(View.VISIBLE);
        } else {
            activity.closeIcon.setVisibility(View.INVISIBLE);
        }
    }
}
