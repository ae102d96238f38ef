/*
 * Handles a failed refresh on the collecting screen: it dismisses the dialog, clears the loading
 * flag, ends the refresh animation and toasts the message, and unlike
 * MyAccountCollectingFailCallback it leaves pageNo unchanged.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class MyAccountCollectingRefreshFailCallback implements ResponseCallback {
	
	final MyAccountCollectingActivity activity;
	
	MyAccountCollectingRefreshFailCallback(MyAccountCollectingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.loading = false;
		activity.refreshLayout.onRefreshFinish();
		ToastUtils.show(activity, baseBeanRsp.msg, Toast.LENGTH_SHORT);
		
	}
	
}
