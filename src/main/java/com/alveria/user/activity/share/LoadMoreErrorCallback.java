/*
 * Failure handler for a page load. It hides the progress dialog, undoes the pageNo increment, ends
 * the list's loading state and toasts the response message.
 */
package com.alveria.user.activity.share;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class LoadMoreErrorCallback implements ResponseCallback {
	final CouponJlmxActivity activity;

	LoadMoreErrorCallback(CouponJlmxActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		// For example, a failed request for page 3 leaves pageNo at 2, so the next attempt asks
		// for 3 again.
		activity.pageNo--;
		activity.inviteListView.onRefreshFinish();
		ToastUtils.show(activity, response.msg, Toast.LENGTH_SHORT);
	}
}
