/*
 * Success callback for account info on the withdrawal screen: it closes the loading dialog, stores
 * the response as accountInfo, and asks the activity to render it.
 */
package com.alveria.user.activity.account;

import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

	class ReflectMoneyInfoCallback implements ResponseHandler {
		final ReflectMoneyActivity activity;

		ReflectMoneyInfoCallback(ReflectMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp response) {
			DialogUtils.dismissLoading();
			if (response != null) {
				// Storing first matters because showAccountInfo takes no argument. A null response
				// keeps the previous accountInfo.
				this.activity.accountInfo = (MyAccountInfo) response;
				this.activity.showAccountInfo();
			}
		}
	}
