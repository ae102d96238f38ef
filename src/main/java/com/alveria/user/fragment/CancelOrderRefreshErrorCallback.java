/*
 * Failure path for pull-to-refresh. It clears the refreshing flag, stops the indicator and shows
 * the response msg as a short toast, keeping the current list on screen.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CancelOrderRefreshErrorCallback implements ResponseCallback {
	final CancleOrderFragment fragment;
	CancelOrderRefreshErrorCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
