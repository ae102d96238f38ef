/*
 * On a failed coupon exchange, closes the loading dialog and shows the message carried by the
 * response. The coupon list is left unchanged and no reload is started.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class ExchangeErrorCallback implements ResponseCallback {

    final ExchangeCouponsActivity activity;

    ExchangeErrorCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
    }
}
