/*
 * Runs the payment SDK's PayTask.pay on the order string, logs the raw result, and posts it to the
 * activity's handler as a Message. The Message has what 1 and carries the result String in obj.
 */
package com.alveria.user.activity.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.alveria.user.utils.LogUtils;

	class AlipayPayTask implements Runnable {
		final AccountPayMoneyActivity activity;
		private final String orderInfo;

		AlipayPayTask(AccountPayMoneyActivity activity, String orderInfo) {
			this.activity = activity;
			this.orderInfo = orderInfo;
		}

		@Override
		public void run() {
			// pay blocks until the payment flow ends, so this Runnable belongs on a worker thread,
			// and the handler carries the result back to its own thread.
			PayTask alipay = new PayTask(this.activity);
			String result = alipay.pay(this.orderInfo);
			LogUtils.log(AccountPayMoneyActivity.class,
					"result------>" + result);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			this.activity.handler.sendMessage(msg);
		}
	}
