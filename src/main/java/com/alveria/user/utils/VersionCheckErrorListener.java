/*
 * Failure callback of the version check: shows the reply's msg as a short toast in the owner's
 * context, including the parse- and network-failure texts HttpUtils sets.
 */
package com.alveria.user.utils;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;

class VersionCheckErrorListener implements ResponseCallback {
	final UpdateChecker owner;

	VersionCheckErrorListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** onResponse 检查失败，提示原因 */
	public void onResponse(BaseBeanRsp response) {
		ToastUtils.show(owner.context, response.msg, Toast.LENGTH_SHORT);
	}
}
