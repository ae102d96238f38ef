/*
 * Opens the charge success screen with the balance and exchanged amount that
 * GiftCardRechargeSuccessCallback stored in its info field, then finishes the gift card screen so
 * it no longer stays in the back stack.
 */
package com.alveria.user.activity.account;

import android.content.Intent;

class ChargeSuccessRunnable implements Runnable {
	
	final GiftCardRechargeSuccessCallback callback;
	
	ChargeSuccessRunnable(GiftCardRechargeSuccessCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		Intent intent = new Intent(callback.activity, chargeSuccessStatusActivity.class);
		intent.putExtra("goInCode", "IsexchangeMoney");
		intent.putExtra("context",callback.info.customerBalance);
		intent.putExtra("chargeMoney",callback.info.exchangeMoney);
		callback.activity.startActivity(intent);
		callback.activity.finish();
		
	}
	
}
