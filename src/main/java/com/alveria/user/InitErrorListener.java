/*
 * Receives the error-response callback of the init request sent by SplashActivity.loadInitData. It
 * shows the response's msg field as a short toast on the splash screen.
 */
package com.alveria.user;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class InitErrorListener implements ResponseCallback {

	final SplashActivity activity;

	InitErrorListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onResponse(BaseBeanRsp response) {
		ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
	}
}
