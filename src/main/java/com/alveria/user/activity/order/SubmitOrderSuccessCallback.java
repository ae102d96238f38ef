/*
 * Completes an order submit directly from the server response. It stores the response, resets the
 * form state, opens the success screen with the new order id and closes the form.
 */
package com.alveria.user.activity.order;

import android.content.Intent;

import com.alveria.user.EKSAppliation;
import com.alveria.user.activity.account.chargeSuccessStatusActivity;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.SubmitOrderInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class SubmitOrderSuccessCallback implements ResponseHandler {
    final SubmitOrderActivity activity;

    SubmitOrderSuccessCallback(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        // Stored on the activity as well as passed in the intent, matching the field the payment
        // result path reads.
        activity.submitOrderInfo = (SubmitOrderInfo) response;
        String orderId = activity.submitOrderInfo.orderId;
        LogUtils.log(QuickOrderActivity.class, "orderId-->" + orderId);
        // The same reset as the payment success path: the shared counter goes to zero, the order
        // parameters are cleared and both inputs are emptied, so a later form starts blank.
        EKSAppliation.getInstance().count = 0;
        activity.orderParam.cleanAll();
        activity.daishouMoneyEdit.setText("");
        activity.noteEdit.setText("");

        Intent intent = new Intent(activity, chargeSuccessStatusActivity.class);
        intent.putExtra("goInCode", "IssubmitOrder");
        // Unlike the payment path, orderId is always put here, taken from this response.
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
        // Closing the form keeps back navigation from the success screen from returning to the
        // submitted order.
        activity.finish();
    }

}
