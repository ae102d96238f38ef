/*
 * Timer task that, on each run, sends the activity's countdown value to its countdownHandler and
 * lowers the stored value by one.
 */
package com.alveria.user.activity.account;

import android.os.Handler;

import java.util.TimerTask;

	class ChargeStatusCountdownTask extends TimerTask {
		final chargeSuccessStatusActivity activity;

		ChargeStatusCountdownTask(chargeSuccessStatusActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			Handler handler = this.activity.countdownHandler;
			int seconds = this.activity.countdown;
			this.activity.countdown = seconds - 1;
			// The value sent is the one before decrementing, so starting at 5 the handler receives
			// 5, 4, 3, 2, 1, 0.
			handler.sendEmptyMessage(seconds);
		}
	}
