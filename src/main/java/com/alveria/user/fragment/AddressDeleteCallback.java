/*
 * Handles the server reply after an address delete by closing the loading dialog, reloading the
 * fragment's address list when a reply object arrived, and redrawing the adapter.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AddressDeleteInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

/**
 * 删除地址
 *
 */
class AddressDeleteCallback implements ResponseHandler {
    final CommonAddressFragment fragment;

    AddressDeleteCallback(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseBeanRsp result) {
        // 成功回调
        DialogUtils.dismissLoading();
        // A null reply skips the reload, but the adapter below is still notified, so the list is
        // redrawn from its current data.
        AddressDeleteInfo addressDeleteInfo = (AddressDeleteInfo) result;
        if (addressDeleteInfo != null) {
            fragment.loadAddresses();
        }
        fragment.addressAdapter.notifyDataSetChanged();
    }
}
