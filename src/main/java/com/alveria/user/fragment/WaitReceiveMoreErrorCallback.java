/*
 * Handles a failed next-page request for pending-pickup orders: pageNo drops by one, for example
 * from 2 to 1, the list's refresh indicator stops and the response's msg is toasted.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class WaitReceiveMoreErrorCallback implements ResponseCallback {
	final WaitReceiveOrderFragment fragment;

	WaitReceiveMoreErrorCallback(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		fragment.pageNo--;
		fragment.orderListView.onRefreshFinish();
		ToastUtils.show(fragment.context, resp.msg, Toast.LENGTH_SHORT);
	}
}
