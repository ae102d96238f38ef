/*
 * Shows the response's msg as a short toast on the home fragment's activity and leaves the loading
 * dialog as it is.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class HomeErrorCallback implements ResponseCallback {

	final HomeFragment fragment;

	HomeErrorCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
