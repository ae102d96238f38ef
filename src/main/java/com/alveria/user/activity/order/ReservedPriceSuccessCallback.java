/*
 * Closes the loading dialog, stores the reserved price info returned by the server on the
 * activity, then asks the activity to recompute the shown order price from it.
 */
package com.alveria.user.activity.order;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class ReservedPriceSuccessCallback implements ResponseHandler {
    final QuickOrderActivity activity;

    ReservedPriceSuccessCallback(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.reservedPriceInfo = (OrderReserverdPriceInfo) response;
        activity.refreshOrderPrice();
    }
}
