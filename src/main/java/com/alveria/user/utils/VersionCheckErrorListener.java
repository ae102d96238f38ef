package com.alveria.user.utils;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;

class VersionCheckErrorListener implements ResponseCallback {
	final UpdateChecker owner;

	VersionCheckErrorListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** onResponse 检查失败，提示原因 */
	public void onResponse(BaseBeanRsp bd) {
		ToastUtils.show(owner.context, bd.msg, Toast.LENGTH_SHORT);
	}
}
