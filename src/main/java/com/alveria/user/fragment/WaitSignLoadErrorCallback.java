/*
 * Closes the loading dialog after a failed first load of the to-sign orders and toasts the
 * response's msg through the fragment's context; nothing else changes.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class WaitSignLoadErrorCallback implements ResponseCallback {
	final WaitSignItemsFragment fragment;

	WaitSignLoadErrorCallback(WaitSignItemsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp resp) {
		DialogUtils.dismissLoading();
		ToastUtils.show(fragment.context, resp.msg, Toast.LENGTH_SHORT);
	}
}
