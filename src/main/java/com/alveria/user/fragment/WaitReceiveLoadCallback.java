/*
 * Handles a successful first load of the pending-pickup orders: it logs, closes the loading dialog
 * and stores the response. When the response carries an order list, that list becomes both
 * fragment.orders and the parent's waitReceiveList, paging resets to 1, and the empty hint or the
 * list is shown. moreFlag then takes the response's more value, and the adapter is attached and
 * redrawn.
 */
package com.alveria.user.fragment;

import android.util.Log;
import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class WaitReceiveLoadCallback implements ResponseHandler {
	final WaitReceiveOrderFragment fragment;

	WaitReceiveLoadCallback(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		Log.e("====WaitReceiveOrderFragment== URL===",
				"http://203.0.113.1:20066/companyopencustomer/u/v24/mobile");
		DialogUtils.dismissLoading();
		fragment.orderListInfo = (OrderListInfo) resp;
		// With a null list only orderListInfo changes; moreFlag and the page number keep their old
		// values.
		if (fragment.orderListInfo.orderInfos != null) {
			// After this, orders and the parent's waitReceiveList refer to the same list object.
			fragment.orders = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			if (fragment.orderListFragment != null)
				fragment.orderListFragment.waitReceiveList = fragment.orderListInfo.orderInfos;
			if (fragment.orders.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.orderListView.setVisibility(View.GONE);
				fragment.emptyText.setText("暂时没有待接的订单哦~");
			}
			fragment.moreFlag = fragment.orderListInfo.more;
			LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList:-->"
					+ String.valueOf(fragment.orders));
			// Attached here, after orders holds the new list that getCount reads; the signed and
			// to-sign load callbacks only notify.
			fragment.orderListView.setAdapter(fragment.orderAdapter);
			fragment.orderAdapter.notifyDataSetChanged();
			Log.e("====WaitReceiveOrderFragment== orderinfoList===",
					"" + String.valueOf(fragment.orders));
		}
	}
}
