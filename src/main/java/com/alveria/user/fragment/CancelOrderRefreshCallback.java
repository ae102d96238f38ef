/*
 * Replaces the cancelled-order list with a fresh first page after a pull-to-refresh. It clears the
 * refreshing flag and stops the indicator before reading the response, so both happen even when
 * orderInfos is null. Unlike the initial load, it leaves any progress dialog alone.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.ResponseHandler;

class CancelOrderRefreshCallback implements ResponseHandler {
	final CancleOrderFragment fragment;
	CancelOrderRefreshCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		fragment.orderListInfo = (OrderListInfo) response;
		fragment.hasNextPage = fragment.orderListInfo.more;
		if (fragment.orderListInfo.orderInfos != null) {
			// Assigning the response list here makes orderItems and the parent's cancelledList one
			// object again, ready for later load-more appends.
			fragment.orderItems = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			if (fragment.orderListFragment != null) {
				fragment.orderListFragment.cancelledList = fragment.orderListInfo.orderInfos;
			}
			if (fragment.orderItems.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText("暂时没有已取消的订单哦~");
				fragment.orderListView.setVisibility(View.GONE);
			}
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
