/*
 * Handles a failed page request for the address list by clearing the fragment's isLoading flag,
 * finishing the list's pull indicator, closing the loading dialog and toasting the reply's msg.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * 加载下一页
 *
 */
class AddressListErrorCallback implements ResponseCallback {
    final CommonAddressFragment fragment;

    AddressListErrorCallback(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseBeanRsp error) {
        // 失败回调
        // 加载完成
        fragment.isLoading = false;
        // Moves the page counter back one, e.g. from 3 to 2, so the page that failed is not
        // counted as loaded.
        fragment.pageNo--;
        fragment.addressListView.onRefreshFinish();
        DialogUtils.dismissLoading();
        ToastUtils.show(fragment.activity, error.msg, Toast.LENGTH_SHORT);
    }
}
