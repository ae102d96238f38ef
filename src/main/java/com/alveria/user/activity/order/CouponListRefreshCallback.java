/*
 * Handles a successful first-page reload. It ends the loading state, replaces the activity's
 * coupon list with the returned one and shows or hides the empty view to match. The empty message
 * depends on the entry code: from the account screen it says there are no coupons, and elsewhere
 * it says there are no usable coupons.
 */
package com.alveria.user.activity.order;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CouponListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class CouponListRefreshCallback implements ResponseHandler {
    final ExchangeCouponsActivity activity;

    CouponListRefreshCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.refreshing = false;
        // Stopped before the null check, unlike the load-more path, so the indicator ends even on
        // a null response.
        activity.couponListView.onRefreshFinish();
        CouponListInfo couponListInfo = (CouponListInfo) response;
        if (couponListInfo != null) {
            LogUtils.log(ExchangeCouponsActivity.class,couponListInfo.toString());
            activity.hasMore = couponListInfo.more;
            // The response's own list replaces the old one, which drops earlier pages; later
            // load-more calls append to this list.
            activity.couponList = couponListInfo.couponInfos;
            // The count is kept as a string; for example, a 3-item page gives "3".
            activity.orderParmInfo.couponNum = activity.couponList.size() + "";
            if (activity.couponList.size() < 1) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                if ("myAccount".equals(activity.inCode)) {
                    activity.emptyText.setText("暂无优惠券~");
                } else {
                    activity.emptyText.setText("暂无可用优惠券~");
                }
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
            }
            activity.couponAdapter.notifyDataSetChanged();
        }
    }
}
