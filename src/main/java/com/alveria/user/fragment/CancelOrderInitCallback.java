/*
 * Handles the first successful load of cancelled orders. It closes the progress dialog, stores the
 * response on the fragment and restarts paging at page 1. It also mirrors the list into the parent
 * order list fragment when one is attached. It then switches between the empty view and the list
 * by item count and refreshes the adapter.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class CancelOrderInitCallback implements ResponseHandler {
	final CancleOrderFragment fragment;
	CancelOrderInitCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		fragment.orderListInfo = (OrderListInfo) response;
		// When orderInfos is null, the old items, page number, paging flag and views are all left
		// as they were.
		if (fragment.orderListInfo.orderInfos != null) {
			fragment.orderItems = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			fragment.hasNextPage = fragment.orderListInfo.more;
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
			LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList:-->" + fragment.orderItems);
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
