/*
 * Handles the server's response to an order submit. It closes the loading dialog, stores the
 * response on the activity and passes its requestData to the activity's background loader. The
 * stored response is what PayResultHandler later reads for the order id.
 */
package com.alveria.user.activity.order;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.SubmitOrderInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseListener;

class SubmitOrderDataCallback implements ResponseListener {

    final SubmitOrderActivity activity;

    SubmitOrderDataCallback(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.submitOrderInfo = (SubmitOrderInfo) response;
        String orderId = activity.submitOrderInfo.orderId;
        String requestData = activity.submitOrderInfo.requestData;
        activity.loadInBackground(requestData);
    }
}
