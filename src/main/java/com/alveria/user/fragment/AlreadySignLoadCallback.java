/*
 * Handles a successful first load of the signed-order list: it closes the loading dialog and
 * stores the response on the fragment. When the response carries an order list, that list becomes
 * both orderItems and the parent's alreadySignList, pageNo resets to 1, hasNextPage takes the more
 * flag, the empty hint or the list is shown, and the adapter is redrawn.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class AlreadySignLoadCallback implements ResponseHandler {
	final AlreadySignToOrderFragment fragment;

	AlreadySignLoadCallback(AlreadySignToOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		DialogUtils.dismissLoading();
		// The cast assumes every response passed here is an OrderListInfo; any other type throws
		// ClassCastException.
		fragment.orderListInfo = (OrderListInfo) resp;
		// With a null list only orderListInfo changes, so the old items, page number and
		// hasNextPage all stay.
		if (fragment.orderListInfo.orderInfos != null) {
			// After this, orderItems and the parent's alreadySignList refer to the same list
			// object.
			fragment.orderItems = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			fragment.hasNextPage = fragment.orderListInfo.more;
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
			LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList:-->"
					+ String.valueOf(fragment.orderItems));
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
