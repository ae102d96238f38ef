package com.alveria.user.fragment;

import java.util.Iterator;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

/**
 * Handles a next-page response by adding its items to the end of the current orders.
 */
class WaitReceiveMoreCallback implements ResponseHandler {
	final WaitReceiveOrderFragment fragment;

	WaitReceiveMoreCallback(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}

	// Appends the next page of orders to the list
	@Override
	public void onResponse(BaseBeanRsp resp) {
		// Ends the pull-up state before anything else, so it ends even when no orders come back.
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) resp;
		// moreFlag takes this page's value even when orderInfos is null.
		fragment.moreFlag = fragment.orderListInfo.more;
		if (fragment.orderListInfo.orderInfos == null)
			return;
		Iterator<OrderListInfo.OrderListItemInfo> iterator = fragment.orderListInfo.orderInfos.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList-->上拉"
						+ fragment.orders.size());
				fragment.orderAdapter.notifyDataSetChanged();
				return;
			}
			OrderListInfo.OrderListItemInfo orderItem = iterator.next();
			// The list is the parent's waitReceiveList itself (the load callbacks share it), so one
			// add grows both.
			fragment.orders.add(orderItem);
		}
	}
}
