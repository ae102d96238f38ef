/*
 * Handles a successful accountApply reply for ReflectMoneyActivity by closing the loading dialog
 * and showing a confirmation.
 */
package com.alveria.user.activity.account;

import android.app.AlertDialog;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

	class ReflectMoneyApplyCallback implements ResponseHandler {
		final ReflectMoneyActivity activity;

		ReflectMoneyApplyCallback(ReflectMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp response) {
			DialogUtils.dismissLoading();
			// Because the dialog cannot be cancelled, the user must press its single button, which
			// runs ReflectMoneyBackListener.
			new AlertDialog.Builder(this.activity).setMessage("提现申请已提交")
					.setPositiveButton("确定", new ReflectMoneyBackListener(this.activity))
					.setCancelable(false).show();
		}
	}
