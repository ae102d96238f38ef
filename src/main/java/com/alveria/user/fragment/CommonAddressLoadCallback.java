/*
 * Applies a loaded result of common addresses to the address fragment. It closes the progress
 * dialog, stores the response and picks the returned list or an empty one. It then shows either
 * the empty view or the list view and records whether more results exist.
 */
package com.alveria.user.fragment;

import android.util.Log;
import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.ArrayList;

class CommonAddressLoadCallback implements ResponseHandler {
	final CommonAddressFragment fragment;
	CommonAddressLoadCallback(CommonAddressFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		fragment.addressInfo = (CommonUsedAddressInfo) response;
		if (fragment.addressInfo != null) {
			Log.e("==commonUsedAddressInfo===", "" +fragment.addressInfo);
			// A null address list becomes an empty ArrayList, so the size check below cannot fail
			// and the empty view is shown.
			fragment.addressList = fragment.addressInfo.customerAddressInfos != null
					? fragment.addressInfo.customerAddressInfos : new ArrayList<CommonUsedAddressInfo.CustomerAddressInfos>();
			Log.e("==customerAddressInfos===", "" +fragment.addressList);
			if (fragment.addressList.size() > 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.addressListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.addressListView.setVisibility(View.GONE);
			}
			fragment.hasMore = fragment.addressInfo.more;
		}
		// Runs even when the response is null, refreshing the adapter with whatever addressList
		// the fragment already held.
		fragment.addressAdapter.notifyDataSetChanged();
	}

}
