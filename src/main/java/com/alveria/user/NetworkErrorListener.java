/*
 * Handles a transport failure of the init request. It first closes any open dialog. It then
 * separates a missing connection, which gets a toast, from a failed server call, which gets a
 * dialog, and logs each case under the HttpUtils class.
 */
package com.alveria.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.utils.VolleyErrorCallback;

class NetworkErrorListener implements VolleyErrorCallback {

	final SplashActivity activity;

	NetworkErrorListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onError(VolleyError volleyError) {
		DialogUtils.dismiss();
		if (!NetworkUtils.isConnected(activity)) {
			LogUtils.log(HttpUtils.class,"ErrorResponse:  请检查网络连接");
			ToastUtils.show(activity, "请检查网络连接", Toast.LENGTH_SHORT);
		} else {
			LogUtils.log(HttpUtils.class,"ErrorResponse:  访问服务器不成功");
			DialogUtils.show(activity, "访问出错");
		}
	}
}
