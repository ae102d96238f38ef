/*
 * Success callback for the bound-account lookup: it closes the loading dialog, keeps the result as
 * activity.accountInfo, and calls startPayment with it and activity.payMoney.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.BindAccountInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

	class PayBindInfoCallback implements ResponseHandler {
		final AccountPayMoneyActivity activity;

		PayBindInfoCallback(AccountPayMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp object) {
			DialogUtils.dismissLoading();
			if (object != null) {
				// A null response only closes the dialog and starts no payment. The stored
				// accountInfo later supplies the balance that PayResultHandler passes to the
				// success screen.
				this.activity.accountInfo = (BindAccountInfo) object;
				this.activity.startPayment(this.activity.accountInfo, this.activity.payMoney);
			}
		}
	}
