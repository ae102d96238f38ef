/*
 * Handles a failed pull-to-refresh of the to-sign orders: it clears the refreshing flag, stops the
 * refresh indicator and toasts the response's msg, leaving items and paging unchanged.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class WaitSignRefreshErrorCallback implements ResponseCallback {
	final WaitSignItemsFragment fragment;

	WaitSignRefreshErrorCallback(WaitSignItemsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.context, resp.msg,
				Toast.LENGTH_SHORT);
	}
}
