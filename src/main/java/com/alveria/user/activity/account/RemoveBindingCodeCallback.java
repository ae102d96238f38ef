/*
 * Success callback for the verification-code request in the unbinding flow: it closes the loading
 * dialog and starts the activity's resend countdown.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.VerifycodeInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

	class RemoveBindingCodeCallback implements ResponseHandler {
		final RemoveBindingActivity activity;

		RemoveBindingCodeCallback(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp response) {
			DialogUtils.dismissLoading();
			// The countdown starts without checking the response, so even a null one begins it.
			this.activity.startCountdown();
			VerifycodeInfo info = (VerifycodeInfo) response;
		}
	}
