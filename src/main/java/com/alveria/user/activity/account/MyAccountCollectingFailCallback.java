/*
 * Handles a failed page request on the collecting screen: it clears the loading flag, ends the
 * refresh animation and toasts the server's message.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class MyAccountCollectingFailCallback implements ResponseCallback {

	final MyAccountCollectingActivity activity;
	
	MyAccountCollectingFailCallback(MyAccountCollectingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.loading = false;
		// Moves the tracked page back by one after the failed request, e.g. pageNo 3 becomes 2.
		activity.pageNo--;
		activity.refreshLayout.onRefreshFinish();
		ToastUtils.show(activity, baseBeanRsp.msg, Toast.LENGTH_SHORT);
		
	}
	
}
