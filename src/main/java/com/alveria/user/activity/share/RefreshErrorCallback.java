/*
 * Failure handler for the first-page request. It hides the progress dialog, ends the list's
 * refresh state and toasts the response message, leaving the existing rows and pageNo untouched.
 */
package com.alveria.user.activity.share;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class RefreshErrorCallback implements ResponseCallback {
	final CouponJlmxActivity activity;

	RefreshErrorCallback(CouponJlmxActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		
		
		activity.inviteListView.onRefreshFinish();
		ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
	}
}
