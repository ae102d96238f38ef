/*
 * Handles a failed address load by closing the loading dialog and toasting the reply's msg; unlike
 * the list error handlers it leaves isLoading, pageNo and the pull indicator as they are.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * 加载失败回调
 *
 */
class AddressLoadErrorListener implements ResponseCallback {
    final CommonAddressFragment fragment;

    AddressLoadErrorListener(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseBeanRsp error) {
        // 失败回调
        DialogUtils.dismissLoading();
        ToastUtils.show(fragment.activity, error.msg, Toast.LENGTH_SHORT);
    }
}
