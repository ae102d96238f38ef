/*
 * Failure handler for an address history request. It closes the loading dialog and shows the
 * response's msg as a short toast, without touching the list or any paging or refresh state.
 */
package com.alveria.user.activity.address;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class AddressHistoryRequestErrorCallback implements ResponseCallback {

    final AddressHistoryActivity activity;

    AddressHistoryRequestErrorCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
    }
}
