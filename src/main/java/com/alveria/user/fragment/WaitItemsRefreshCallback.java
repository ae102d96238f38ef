/*
 * Handles a refresh reply. It first clears the refreshing flag and ends the indicator, and it
 * updates the more flag on every reply. When the reply contains a list, it replaces the orders,
 * resets pageNo to 1, shares the list with the parent fragment and picks the empty or list view.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.ResponseHandler;

class WaitItemsRefreshCallback implements ResponseHandler {

	final WaitGetItemsFragment fragment;
	WaitItemsRefreshCallback(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(BaseBeanRsp response) {
		
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) response;
		fragment.moreFlag = fragment.orderListInfo.more;
		
		if (fragment.orderListInfo.orderInfos != null) {
			fragment.orders = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			if (fragment.orderListFragment!=null) {
				// The parent's waitTakeList and this fragment's orders now refer to one list
				// object, so an append made through either is seen by both.
				fragment.orderListFragment.waitTakeList = fragment.orderListInfo.orderInfos;
			}
			if (fragment.orders.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyText.setText("暂时没有待取件的订单哦~");
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.orderListView.setVisibility(View.GONE);
			}
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
