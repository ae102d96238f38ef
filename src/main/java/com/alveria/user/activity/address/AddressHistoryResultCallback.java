/*
 * Success handler that closes the loading dialog and ignores the response body. It returns result
 * code 10001 with a "result" extra of "commonAddress" to the caller, then finishes the history
 * screen.
 */
package com.alveria.user.activity.address;

import android.content.Intent;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class AddressHistoryResultCallback implements ResponseHandler {

    final AddressHistoryActivity activity;

    AddressHistoryResultCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("result", "commonAddress");
        activity.setResult(10001, intent);
        activity.finish();
    }
}
