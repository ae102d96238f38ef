/*
 * Handles a failed request on the balance screen: decrementing pageNo reverses the one-page step
 * MyAccountYuERefreshListener takes before loadMore, e.g. 3 back to 2, then it ends the refresh,
 * toasts the message and clears refreshing.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class MyAccountYuEErrorCallback implements ResponseCallback {

	final MyAccountYuEActivity activity;
	
	MyAccountYuEErrorCallback(MyAccountYuEActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		activity.pageNo--;
		activity.refreshLayout.onRefreshFinish();
		DialogUtils.dismissDialog();
		ToastUtils.show(activity, baseBeanRsp.msg, Toast.LENGTH_SHORT);
		activity.refreshing = false;
	}
	
}
