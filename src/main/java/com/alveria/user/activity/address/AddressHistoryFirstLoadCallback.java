package com.alveria.user.activity.address;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.ArrayList;

class AddressHistoryFirstLoadCallback implements ResponseHandler {

    final AddressHistoryActivity activity;

    AddressHistoryFirstLoadCallback(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        // A null response leaves the list, the visibility and hasNextPage unchanged; only the
        // adapter is notified.
        activity.commonAddressInfo = (CommonUsedAddressInfo)response;
        if (activity.commonAddressInfo != null) {
            // The response's list (an empty one when absent) is used as is, not copied; load-more
            // appends go into this same list.
            activity.addressList = activity.commonAddressInfo.customerAddressInfos != null
                    ? activity.commonAddressInfo.customerAddressInfos : new ArrayList<CommonUsedAddressInfo.CustomerAddressInfos>();
            if (activity.addressList.size() > 0) {
                // The list shows only when at least one address arrived.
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
