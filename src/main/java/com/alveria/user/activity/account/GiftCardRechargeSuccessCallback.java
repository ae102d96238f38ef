/*
 * Handles a gift card recharge response: it keeps the response as account info, toasts success and
 * schedules ChargeSuccessRunnable, which reads this callback's activity and info fields to open
 * the success screen.
 */
package com.alveria.user.activity.account;

import android.os.Handler;
import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

class GiftCardRechargeSuccessCallback implements ResponseHandler {

	final MyAccountGiftCardActivity activity;
	MyAccountInfo info;
	
	GiftCardRechargeSuccessCallback(MyAccountGiftCardActivity activity) {
		this.activity = activity;
		this.info = null;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		info = (MyAccountInfo)baseBeanRsp;

		if (info != null) {
			ToastUtils.show(activity, "充值成功", Toast.LENGTH_SHORT);
			// The runnable runs 300 ms later on this thread's looper and reads info only then, so
			// the field must still hold this response.
			new Handler().postDelayed(new ChargeSuccessRunnable(this), 300);
		}
		
	}
	
}
