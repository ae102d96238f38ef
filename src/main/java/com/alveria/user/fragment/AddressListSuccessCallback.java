/*
 * Appends a further page of addresses to the fragment's existing list. It ends the loading state,
 * stores the reply, copies its more flag into hasMore, adds each entry in reply order and then
 * redraws.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

/**
 * 加载更多回调
 *
 */
class AddressListSuccessCallback implements ResponseHandler {
    final CommonAddressFragment fragment;

    AddressListSuccessCallback(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("ForLoopReplaceableByForEach")
    public void onResponse(BaseBeanRsp result) {
        // 成功回调
        // 加载完成
        fragment.isLoading = false;
        fragment.addressListView.onRefreshFinish();
        DialogUtils.dismissLoading();
        fragment.addressInfo = (CommonUsedAddressInfo) result;
        // hasMore comes straight from the reply, and entries are added to the list the refresh
        // handler built rather than replacing it, so that list must already exist.
        fragment.hasMore = fragment.addressInfo.more;
        if (fragment.addressInfo.customerAddressInfos != null) {
            for (int i = 0, size = fragment.addressInfo.customerAddressInfos.size(); i < size; i++) {
                fragment.addressList.add(fragment.addressInfo.customerAddressInfos.get(i));
            }
        }
        fragment.addressAdapter.notifyDataSetChanged();
    }
}
