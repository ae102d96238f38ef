/*
 * Failure path for the first cancelled-order load. It closes the progress dialog opened for the
 * request and shows the response msg as a short toast, leaving list state unchanged.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CancelOrderInitErrorCallback implements ResponseCallback {
	final CancleOrderFragment fragment;
	CancelOrderInitErrorCallback(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
