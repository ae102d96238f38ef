/*
 * Applies a first-page address result to the fragment by ending the loading state and pull
 * indicator, replacing the address list with the reply's entries, switching the empty view and
 * storing whether more pages exist. The load-more handler later appends to the list set here, so
 * this handler must have run first.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.ArrayList;

/**
 * 刷新回调
 *
 */
class AddressListResultCallback implements ResponseHandler {
    final CommonAddressFragment fragment;

    AddressListResultCallback(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseBeanRsp result) {
        // 成功回调
        // 加载完成
        fragment.isLoading = false;
        fragment.addressListView.onRefreshFinish();
        DialogUtils.dismissLoading();
        // A null reply sets addressInfo to null and skips the block below, so addressList,
        // emptyView and hasMore keep their previous values.
        fragment.addressInfo = (CommonUsedAddressInfo) result;
        if (fragment.addressInfo != null) {
            // With no entries in the reply, a new empty list is used instead, so addressList is
            // never null for later size checks and appends.
            fragment.addressList = fragment.addressInfo.customerAddressInfos != null
                    ? fragment.addressInfo.customerAddressInfos : new ArrayList<CommonUsedAddressInfo.CustomerAddressInfos>();
            // Zero entries hide nothing and show the empty view; one or more entries hide it.
            if (fragment.addressList.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            fragment.hasMore = fragment.addressInfo.more;
        }
        fragment.addressAdapter.notifyDataSetChanged();
    }
}
