/*
 * Handles a successful verification code request by dismissing the shared progress dialog and then
 * starting the bind screen's countdown through startCountdown.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.VerifycodeInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class ReflectAccountVerifyCodeCallback implements ResponseHandler {

	final ReflectAccountBindActivity activity;
	
	ReflectAccountVerifyCodeCallback(ReflectAccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.startCountdown();
		VerifycodeInfo verifycodeInfo = (VerifycodeInfo)baseBeanRsp;
		
	}
	
}
