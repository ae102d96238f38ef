/*
 * Handles a successful next-page load. It clears the loading state, records whether more pages
 * exist and appends the page's coupons to the current list. It then updates the coupon count and
 * refreshes the list and its load indicator.
 */
package com.alveria.user.activity.order;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CouponListInfo;
import com.alveria.user.bean.CouponListInfo.CouponItem;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class CouponListLoadMoreCallback implements ResponseHandler {
    final ExchangeCouponsActivity activity;

    CouponListLoadMoreCallback(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        // Reset before the null check, so the flag clears even when the response is null.
        activity.refreshing = false;
        CouponListInfo couponListInfo = (CouponListInfo) response;
        if (couponListInfo != null) {
            activity.hasMore = couponListInfo.more;
            // Appends rather than replaces, so the count below is the total across all loaded
            // pages; for example, 10 + 5 items gives "15".
            for (CouponItem item : couponListInfo.couponInfos) {
                activity.couponList.add(item);
            }
            activity.orderParmInfo.couponNum = activity.couponList.size() + "";
            activity.couponAdapter.notifyDataSetChanged();
            // Inside the null check, so the load indicator is only stopped when a response was
            // parsed.
            activity.couponListView.onRefreshFinish();
        }
    }
}
