/*
 * Success handler for customerLogin: it closes the loading dialog, then casts the response to
 * LoginInfo, the bean class request was given, and hands it to onLoggedIn.
 */
package com.alveria.user.activity.login;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.LoginInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

/**
 * 登录成功：保存登录信息并返回
 */
class LoginSuccessCallback implements ResponseHandler {

	final LoginActivity activity;

	LoginSuccessCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		activity.onLoggedIn((LoginInfo) response);
	}
}
