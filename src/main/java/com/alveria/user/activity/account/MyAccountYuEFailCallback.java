/*
 * Handles a failed request on the balance screen without changing pageNo: it dismisses the dialog,
 * toasts the server's message, ends the refresh animation and clears the refreshing flag.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class MyAccountYuEFailCallback implements ResponseCallback {

	final MyAccountYuEActivity activity;
	
	MyAccountYuEFailCallback(MyAccountYuEActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		ToastUtils.show(activity, baseBeanRsp.msg, Toast.LENGTH_SHORT);
		activity.refreshLayout.onRefreshFinish();
		activity.refreshing = false;
		
	}
	
}
