/*
 * Handles payment-screen messages. What 1 carries the raw SDK result String from AlipayPayTask,
 * which PayResult parses into a status: "9000" opens chargeSuccessStatusActivity, "8000" only
 * reports that confirmation is pending, and any other status reports failure. What 2 toasts its
 * obj as a check result, and other values are ignored.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.user.utils.ToastUtils;
import com.alveria.user.utils.pay.PayResult;

	/**
	 * 支付结果处理器
	 */
	class PayResultHandler extends Handler {
		final AccountPayMoneyActivity activity;

		PayResultHandler(AccountPayMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: { // 支付结果
				// msg.obj must be a String here, since it is cast directly before parsing.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.parse();

				String resultStatus = payResult.getResultStatus();

				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.show(activity, "充值成功", Toast.LENGTH_SHORT);
					String exchangeMoney = activity.payMoney;
					Intent intent;
					// goInCode "IsexchangeMoney" makes the success screen show the charge text and
					// then count down to MyAccountYuEActivity.
					intent = new Intent(activity, chargeSuccessStatusActivity.class);
					intent.putExtra("goInCode", "IsexchangeMoney");
					// The amount becomes the "chargeMoney" extra and showBalance becomes
					// "context"; when accountInfo is null, neither extra is added.
					if (activity.accountInfo != null) {
						intent.putExtra("context",
								activity.accountInfo.showBalance);
						intent.putExtra("chargeMoney", exchangeMoney);
					}
					activity.startActivity(intent);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// resultStatus 为“8000”代表支付结果确认中
					ToastUtils.show(activity, "充值结果确认中", Toast.LENGTH_SHORT);
				} else {
					ToastUtils.show(activity, "充值失败", Toast.LENGTH_SHORT);
				}
				break;
			}
			case 2: { // 检查结果
				ToastUtils.show(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
				break;
			}
			default:
				break;
			}
		}
	}
