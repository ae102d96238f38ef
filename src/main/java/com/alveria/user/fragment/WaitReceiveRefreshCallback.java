/*
 * Handles a successful pull-to-refresh of the pending-pickup orders. It clears the refreshing
 * flag, stops the refresh indicator and stores the response. When an order list came back, it
 * replaces orders and the parent's waitReceiveList, paging restarts at 1, and the empty hint or
 * the list is shown before the adapter redraws.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.ResponseHandler;

class WaitReceiveRefreshCallback implements ResponseHandler {
	final WaitReceiveOrderFragment fragment;

	WaitReceiveRefreshCallback(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) resp;
		// Taken from the response even when orderInfos is null, unlike the first-load callback.
		fragment.moreFlag = fragment.orderListInfo.more;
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
				fragment.emptyText.setText("暂时没有待接的订单哦~");
				fragment.orderListView.setVisibility(View.GONE);
			}
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
