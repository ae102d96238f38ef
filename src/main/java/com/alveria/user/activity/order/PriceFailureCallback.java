/*
 * Failure callback for a price request: closes the loading dialog, then toasts the msg carried by
 * the server response on SubmitOrderActivity.
 */
package com.alveria.user.activity.order;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class PriceFailureCallback implements ResponseCallback {

	PriceFailureCallback(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	final SubmitOrderActivity activity;

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
	}
}
