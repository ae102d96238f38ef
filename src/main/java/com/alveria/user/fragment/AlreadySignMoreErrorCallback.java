/*
 * Handles a failed next-page request for the signed orders: it steps pageNo back by one, for
 * example from 3 to 2, stops the list's refresh indicator and toasts the response's msg, keeping
 * the items already shown.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class AlreadySignMoreErrorCallback implements ResponseCallback {
	final AlreadySignToOrderFragment fragment;

	AlreadySignMoreErrorCallback(AlreadySignToOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.pageNo--;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.activity, resp.msg, Toast.LENGTH_SHORT);
	}
}
