/*
 * Failure path for loading more cancelled orders. It steps pageNo back by one, so a count of 3
 * returns to 2, then stops the refresh indicator and toasts the response msg.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CancelOrderLoadMoreErrorCallback implements ResponseCallback {
	final CancleOrderFragment fragment;
	CancelOrderLoadMoreErrorCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		fragment.pageNo--;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
