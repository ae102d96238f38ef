/*
 * Success handler for the getVerifyCode request: it closes the loading dialog opened by
 * LoginActivity.request and shows a toast that the code was sent, ignoring the response body.
 */
package com.alveria.user.activity.login;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

/**
 * 验证码已发送
 */
class LoginCodeCallback implements ResponseHandler {

	final LoginActivity activity;

	LoginCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		ToastUtils.show(activity, "验证码已发送", Toast.LENGTH_SHORT);
	}
}
