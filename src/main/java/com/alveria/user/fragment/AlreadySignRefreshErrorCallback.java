/*
 * Handles a failed pull-to-refresh of the signed orders: it clears the refreshing flag, stops the
 * list's refresh indicator and toasts the response's msg, leaving the current items and page
 * untouched.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class AlreadySignRefreshErrorCallback implements ResponseCallback {
	final AlreadySignToOrderFragment fragment;

	AlreadySignRefreshErrorCallback(AlreadySignToOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.refreshing = false;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.activity, resp.msg, Toast.LENGTH_SHORT);
	}
}
