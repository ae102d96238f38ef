/*
 * On a successful coupon exchange, closes the loading dialog, confirms with a toast and reloads
 * the coupons through the activity so the new coupon appears in the list.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CouponInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

class ExchangeSuccessCallback implements ResponseHandler {
    final ExchangeCouponsActivity activity;

    ExchangeSuccessCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        CouponInfo couponinfo = (CouponInfo) response;
        // A null response stops here with neither toast nor reload, so the list stays as it was.
        if (couponinfo != null) {
            ToastUtils.show(activity, "兑换成功",
                    Toast.LENGTH_SHORT);
            activity.loadCoupons();
        }
    }
}
