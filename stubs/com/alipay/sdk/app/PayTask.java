// Stand-in for Alipay's PayTask (the served SDK has no pay(String) and pays nothing off-device): answers "unpaid" (6001) unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String nextResult;

	public PayTask(Activity activity) {
	}

	/** setNextResult 只给测试用：下一次 pay 的返回值 */
	public static void setNextResult(String result) {
		nextResult = result;
	}

	/** pay 阻塞片刻后返回支付结果 */
	public String pay(String orderInfo) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		String result = nextResult;
		nextResult = null;
		return result != null ? result : "resultStatus={6001};memo={用户取消};result={}";
	}
}
