/*
 * Success handler for a pull-to-refresh on the address history screen. It ends the loading and
 * refresh state, then replaces addressList with the response's list, or with a new empty list when
 * that list is null. The list container is shown when at least one address came back, and the
 * empty layout is shown otherwise. hasNextPage takes the response's more flag, and the adapter is
 * notified even when the response is null.
 */
package com.alveria.user.activity.address;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.ArrayList;

class AddressHistoryRefreshSuccessCallback implements ResponseHandler {
    final AddressHistoryActivity activity;

    AddressHistoryRefreshSuccessCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.refreshing = false;
        activity.addressListView.onRefreshFinish();
        activity.commonAddressInfo = (CommonUsedAddressInfo)response;
        if (activity.commonAddressInfo != null) {
            activity.addressList = activity.commonAddressInfo.customerAddressInfos != null
                    ? activity.commonAddressInfo.customerAddressInfos : new ArrayList<CommonUsedAddressInfo.CustomerAddressInfos>();
            if (activity.addressList.size() > 0) {
                activity.historyContainer.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                activity.historyContainer.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            activity.hasNextPage = activity.commonAddressInfo.more;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
