/*
 * Failure handler for the add-address screen. It closes the shared loading dialog and shows the
 * failed response's msg as a short toast on that activity.
 */
package com.alveria.user.activity.address;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class AddressAddErrorCallback implements ResponseCallback {
    final AddressAddActivity activity;

    AddressAddErrorCallback(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
    }
}
