package com.alveria.user.activity.address;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * Error handler for a history request: dismisses the loading dialog and toasts the msg field of
 * the response.
 */
class AddressHistoryRequestErrorCallback implements ResponseCallback {

    final AddressHistoryActivity activity;

    AddressHistoryRequestErrorCallback(AddressHistoryActivity addresshistoryactivity) {
        activity = addresshistoryactivity;
    }

    @Override
    public void onResponse(BaseBeanRsp basebeanrsp) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, basebeanrsp.msg, 0);
    }
}
