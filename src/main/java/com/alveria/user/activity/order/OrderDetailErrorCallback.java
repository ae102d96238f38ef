/*
 * When loading order detail fails, hides the loading dialog and shows the response message as a
 * short toast. The activity's detail data is not changed, so earlier content stays on screen.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class OrderDetailErrorCallback implements ResponseCallback {
    final WaitRecieveOrderDetialActivity activity;

    OrderDetailErrorCallback(WaitRecieveOrderDetialActivity waitRecieveOrderDetialActivity) {
        activity = waitRecieveOrderDetialActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg,
                Toast.LENGTH_SHORT);
    }
}
