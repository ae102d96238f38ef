/*
 * Failure handler for a pull-to-refresh. It closes the loading dialog and shows the response
 * message as a short toast. It then ends the list's refresh animation and clears the refreshing
 * flag, while addressList keeps its earlier contents.
 */
package com.alveria.user.activity.address;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class AddressHistoryRefreshErrorCallback implements ResponseCallback {
    final AddressHistoryActivity activity;

    AddressHistoryRefreshErrorCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
        activity.addressListView.onRefreshFinish();
        activity.refreshing = false;
    }
}
