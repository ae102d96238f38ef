/*
 * Handles a successful first load of the to-sign orders: it closes the loading dialog and stores
 * the response. When an order list came back, it becomes both fragment.orders and the parent's
 * waitSignList, pageNo resets to 1, and moreFlag takes the more value. The empty hint or the list
 * is then shown, and the adapter redraws.
 */
package com.alveria.user.fragment;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class WaitSignLoadCallback implements ResponseHandler {
	final WaitSignItemsFragment fragment;

	WaitSignLoadCallback(WaitSignItemsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		DialogUtils.dismissLoading();
		fragment.orderListInfo = (OrderListInfo) resp;
		if (fragment.orderListInfo.orderInfos != null) {
			// After this, orders and the parent's waitSignList refer to the same list object.
			fragment.orders = fragment.orderListInfo.orderInfos;
			fragment.pageNo = 1;
			// Set inside the null check, so a response without a list leaves moreFlag as it was.
			fragment.moreFlag = fragment.orderListInfo.more;
			if (fragment.orderListFragment != null)
				fragment.orderListFragment.waitSignList = fragment.orderListInfo.orderInfos;
			if (fragment.orders.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.orderListView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText("暂时没有待签收的订单哦~");
				fragment.orderListView.setVisibility(View.GONE);
			}
			LogUtils.log(WaitReceiveOrderFragment.class, "orderinfoList:-->"
					+ String.valueOf(fragment.orders));
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}
}
