/*
 * When submitting an order fails, closes the loading dialog, enables the submit button again so
 * the user can retry, and shows the server's message.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class SubmitOrderErrorCallback implements ResponseCallback {
    final SubmitOrderActivity activity;

    SubmitOrderErrorCallback(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.submitButton.setEnabled(true);
        ToastUtils.show(activity, response.msg,
                Toast.LENGTH_SHORT);
    }
}
