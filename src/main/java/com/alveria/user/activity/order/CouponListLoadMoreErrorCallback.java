package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CouponListLoadMoreErrorCallback implements ResponseCallback {
    final ExchangeCouponsActivity activity;

    CouponListLoadMoreErrorCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        // Ends the load animation and keeps the pages already loaded; refreshing is not touched
        // here. The page that failed is asked for again on the next load-more.
        activity.pageNo--;
        activity.couponListView.onRefreshFinish();
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg,
                Toast.LENGTH_SHORT);
    }
}
