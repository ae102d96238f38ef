/*
 * Handles a failed response on the collect account screen by dismissing the shared progress dialog
 * and showing the server's message from the response as a short toast.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class CollectAccountReflectFailCallback implements ResponseCallback {

	final CollectAccountReflectActivity activity;

	CollectAccountReflectFailCallback(CollectAccountReflectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		ToastUtils.show(activity, baseBeanRsp.msg, Toast.LENGTH_SHORT);
		
	}
	
}
