/*
 * Handles a loaded page of waiting orders. It closes the loading dialog, replaces the fragment's
 * orders with the response list, resets pageNo to 1 and records whether more pages exist. It shows
 * the empty layout or the list view depending on whether any orders came back, then tells the
 * adapter to redraw.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class WaitItemsLoadCallback implements ResponseHandler {

	final WaitGetItemsFragment fragment;
	WaitItemsLoadCallback(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(BaseBeanRsp response) {
		
		DialogUtils.dismissLoading();
		
		fragment.orderListInfo = (OrderListInfo) response;

		// A response without an order list leaves the orders, the paging state and the views as
		// they were.
		if (fragment.orderListInfo.orderInfos != null) {
			fragment.orders = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			fragment.moreFlag = fragment.orderListInfo.more;
			if (fragment.orderListFragment!=null) {
				// The parent OrderListFragment's waitTakeList is pointed at the same response
				// list.
				fragment.orderListFragment.waitTakeList = fragment.orderListInfo.orderInfos;
			}
			if (fragment.orders.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText("暂时没有待取件的订单哦~");
				fragment.orderListView.setVisibility(View.GONE);
			}
			LogUtils.log(WaitReceiveOrderFragment.class,"orderinfoList:-->" + String.valueOf(fragment.orders));
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
