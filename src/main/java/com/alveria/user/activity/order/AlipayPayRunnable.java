/*
 * Runs an Alipay payment for a prepared order string and hands the SDK's raw result string to
 * SubmitOrderActivity through its priceHandler, as a message with what 1.
 */
package com.alveria.user.activity.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.alveria.user.activity.account.AccountPayMoneyActivity;
import com.alveria.user.utils.LogUtils;

class AlipayPayRunnable implements Runnable {
    final SubmitOrderActivity activity;

    AlipayPayRunnable(SubmitOrderActivity activity, String orderString) {
        this.activity = activity;
        this.orderString = orderString;
    }

    private final String orderString;

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the payment flow returns, so this runnable belongs off the main thread.
        String result = alipay.pay(orderString);
        LogUtils.log(AccountPayMoneyActivity.class, "result------>" + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.priceHandler.sendMessage(msg);
    }
}
