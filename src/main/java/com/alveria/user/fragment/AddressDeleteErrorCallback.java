/*
 * Reports a failed address delete by closing the loading dialog and showing the reply's msg as a
 * short toast on the fragment's activity; the address list and adapter are left untouched.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * 删除地址
 *
 */
class AddressDeleteErrorCallback implements ResponseCallback {
    final CommonAddressFragment fragment;

    AddressDeleteErrorCallback(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseBeanRsp error) {
        // 失败回调
        DialogUtils.dismissLoading();
        ToastUtils.show(fragment.activity, error.msg, Toast.LENGTH_SHORT);
    }
}
