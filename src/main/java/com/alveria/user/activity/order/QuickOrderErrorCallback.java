/*
 * When a quick-order request fails, hides the loading dialog and shows the message carried by the
 * response as a short toast. No other activity state is touched.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class QuickOrderErrorCallback implements ResponseCallback {
    final QuickOrderActivity activity;

    QuickOrderErrorCallback(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg,
                Toast.LENGTH_SHORT);
    }
}
