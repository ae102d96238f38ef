/*
 * Applies countdown ticks sent by ReflectAccountBindCountdownTask: a nonzero what is shown as the
 * seconds left, and 0 restores the get-code button, hides the countdown, resets it to 60 and
 * cancels the timer.
 */
package com.alveria.user.activity.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ReflectAccountBindCountdownHandler extends Handler {

	final ReflectAccountBindActivity activity;
	
	ReflectAccountBindCountdownHandler(ReflectAccountBindActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			activity.getCodeButton.setVisibility(View.VISIBLE);
			activity.countdownLabel.setVisibility(View.GONE);
			activity.countdownSeconds = 60;
			activity.countdownTimer.cancel();
		} else {
			activity.countdownText.setText(msg.what + "");
		}
		
	}
	
}
