/*
 * Success handler for loading more address history. It ends the loading dialog and the refresh
 * state, then stores the response and its more flag in hasNextPage. It appends each returned
 * address to the existing addressList rather than replacing it, and then redraws the adapter.
 */
package com.alveria.user.activity.address;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.Iterator;

class AddressHistoryLoadMoreSuccessCallback implements ResponseHandler {
    final AddressHistoryActivity activity;

    AddressHistoryLoadMoreSuccessCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        CustomerAddressInfos addressInfo;
        DialogUtils.dismissLoading();
        activity.refreshing = false;
        activity.addressListView.onRefreshFinish();
        activity.commonAddressInfo = (CommonUsedAddressInfo)response;
        activity.hasNextPage = activity.commonAddressInfo.more;
        if (activity.commonAddressInfo.customerAddressInfos != null) {
            // The append happens in the loop's update clause, so each item cast in the body is
            // added once, in order. A null page list appends nothing, but hasNextPage was still
            // updated above.
            for (Iterator iterator = activity.commonAddressInfo.customerAddressInfos.iterator(); iterator.hasNext(); activity.addressList.add(addressInfo)) {
                addressInfo = (CustomerAddressInfos)iterator.next();
            }

        }
        activity.adapter.notifyDataSetChanged();
    }
}
