package com.alveria.user.activity.address;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * Error path for the add-address request: closes the loading dialog and shows the server's msg as
 * a toast.
 */
class AddressAddErrorCallback implements ResponseCallback {
    final AddressAddActivity activity;

    AddressAddErrorCallback(AddressAddActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onResponse(BaseBeanRsp basebeanrsp) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, basebeanrsp.msg, 0);
    }
}
