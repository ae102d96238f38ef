/*
 * Failure handler passed with both login requests: it closes the loading dialog opened by
 * LoginActivity.request and shows the msg field of the failed response as a toast.
 */
package com.alveria.user.activity.login;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**
 * 获取验证码或登录失败：提示服务器返回的信息
 */
class LoginErrorCallback implements ResponseCallback {

	final LoginActivity activity;

	LoginErrorCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
	}
}
