/*
 * Handles a failed home-screen request by closing the loading dialog and then showing the
 * response's msg as a short toast on the fragment's activity.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class HomeFailureCallback implements ResponseCallback {

	final HomeFragment fragment;

	HomeFailureCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
