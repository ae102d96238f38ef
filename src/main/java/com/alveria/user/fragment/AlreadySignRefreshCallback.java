/*
 * Handles a successful pull-to-refresh of the signed-order list. It clears the refreshing flag,
 * stops the list's refresh indicator and records the response. When the response carries an order
 * list, that list replaces orderItems and the parent's alreadySignList, paging restarts at 1, the
 * empty hint or the list is shown, and the adapter is redrawn.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.ResponseHandler;

class AlreadySignRefreshCallback implements ResponseHandler {
	final AlreadySignToOrderFragment fragment;

	AlreadySignRefreshCallback(AlreadySignToOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) resp;
		// Unlike the first-load callback, hasNextPage is updated even when orderInfos is null.
		fragment.hasNextPage = fragment.orderListInfo.more;
		if (fragment.orderListInfo.orderInfos != null) {
			// After this, orderItems and the parent's alreadySignList refer to the same list
			// object.
			fragment.orderItems = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			if (fragment.orderListFragment != null)
				fragment.orderListFragment.alreadySignList = fragment.orderListInfo.orderInfos;
			if (fragment.orderItems.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText("暂时没有已完成的订单哦~");
				fragment.orderListView.setVisibility(View.GONE);
			}
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
