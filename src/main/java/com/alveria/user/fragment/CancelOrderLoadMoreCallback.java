/*
 * Appends the next page of cancelled orders to the list already on screen. It stops the
 * pull-to-refresh indicator first, whether or not the page has content.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.bean.OrderListInfo.OrderListItemInfo;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class CancelOrderLoadMoreCallback implements ResponseHandler {
	final CancleOrderFragment fragment;
	CancelOrderLoadMoreCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) response;
		// hasNextPage is taken from the response even when orderInfos is null, so a reply with no
		// list can still end paging.
		fragment.hasNextPage = fragment.orderListInfo.more;
		if (fragment.orderListInfo.orderInfos != null) {
			for (OrderListItemInfo orderItemInfo : fragment.orderListInfo.orderInfos) {
				// orderItems is the parent's cancelledList itself (the load callbacks share it), so
				// one add grows both.
				fragment.orderItems.add(orderItemInfo);
			}
			LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList-->上拉" + fragment.orderItems.size());
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
