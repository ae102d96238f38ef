package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class WaitItemsLoadMoreCallback implements ResponseHandler {

	final WaitGetItemsFragment fragment;
	WaitItemsLoadMoreCallback(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(BaseBeanRsp response) {
		
		// Ends the pull-up indicator before parsing, so it stops even when no orders arrive.
		fragment.orderListView.onRefreshFinish();

		fragment.orderListInfo = (OrderListInfo) response;
		fragment.moreFlag = fragment.orderListInfo.more;

		if (fragment.orderListInfo.orderInfos != null) {

			// New page orders are appended to the fragment's list, which is the parent's
			// waitTakeList itself (the load callbacks share it), so one add grows both.
			for (OrderListInfo.OrderListItemInfo temp : fragment.orderListInfo.orderInfos) {
				fragment.orders.add(temp);
			}

			LogUtils.log(WaitReceiveOrderFragment.class,"orderinfoList-->上拉" + fragment.orders.size());
			fragment.orderAdapter.notifyDataSetChanged();

		}
	}
}
