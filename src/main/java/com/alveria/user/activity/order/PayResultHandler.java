/*
 * Handles messages posted back after a payment attempt for a submitted order. Message 1 carries
 * the raw result string, which is parsed. On success the order form is reset and the app moves to
 * the success screen, closing this one. On any other status the submit button is enabled again and
 * a toast says whether the result is pending or failed. Message 2 only shows the value it carries.
 */
package com.alveria.user.activity.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.user.EKSAppliation;
import com.alveria.user.activity.account.chargeSuccessStatusActivity;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.utils.pay.PayResult;

/**
 * 支付结果处理回调
 */
class PayResultHandler extends Handler {
    final SubmitOrderActivity activity;

    PayResultHandler(SubmitOrderActivity submitOrderActivity) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so this
        // object must be created on the main thread for the UI calls below to work.
        super();
        activity = submitOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                String payResultstr = (String) msg.obj;
                LogUtils.log(SubmitOrderActivity.class, "payResultstr---->" + payResultstr);

                PayResult payResult = new PayResult(payResultstr);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(activity, "支付成功", Toast.LENGTH_SHORT);
                    // The success path clears the same state as a direct submit success: the
                    // shared counter, the order parameters and both input fields.
                    EKSAppliation.getInstance().count = 0;
                    activity.orderParam.cleanAll();
                    activity.daishouMoneyEdit.setText("");
                    activity.noteEdit.setText("");
                    Intent intent = new Intent(activity, chargeSuccessStatusActivity.class);
                    intent.putExtra("goInCode", "IssubmitOrder");
                    // orderId is only added when submitOrderInfo is set, so the success screen may
                    // receive no orderId extra.
                    if (activity.submitOrderInfo != null) {
                        intent.putExtra("orderId", activity.submitOrderInfo.orderId);
                    }
                    activity.startActivity(intent);
                    // Finishing closes the order form, so back navigation from the success screen
                    // does not return to it.
                    activity.finish();

                } else {
                    // Re-enabled on every non-success status, including the pending one, so the
                    // user can submit again.
                    activity.submitButton.setEnabled(true);
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // 8000代表支付结果还在确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(activity, "支付结果确认中", Toast.LENGTH_SHORT);
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.show(activity, "支付失败,订单未提交成功,请重新提交", Toast.LENGTH_LONG);
                    }
                }
                break;
            }
            case 2:
                // msg.obj is joined by string concatenation, so a null object shows as "null".
                ToastUtils.show(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
                break;
        }
    }
}
