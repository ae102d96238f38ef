/*
 * On a failed reload, stops the loading dialog and the list indicator and shows the server's
 * message. The coupon list and the refreshing flag are left as they were, so earlier rows stay
 * visible.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CouponListRefreshErrorCallback implements ResponseCallback {
    final ExchangeCouponsActivity activity;

    CouponListRefreshErrorCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.couponListView.onRefreshFinish();
        ToastUtils.show(activity, response.msg,
                Toast.LENGTH_SHORT);
    }
}
