/*
 * Turns each countdown tick from ChargeStatusCountdownTask, whose what is the seconds left, into
 * timer text such as "3s".
 */
package com.alveria.user.activity.account;

import android.os.Handler;
import android.os.Message;

	class ChargeStatusCountdownHandler extends Handler {
		final chargeSuccessStatusActivity activity;

		ChargeStatusCountdownHandler(chargeSuccessStatusActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Zero ends the countdown: the timer is cancelled first so no further ticks arrive,
			// then navigateAfterSuccess leaves the screen.
			if (msg.what == 0) {
				this.activity.countdownTimer.cancel();
				this.activity.navigateAfterSuccess();
			} else {
				this.activity.timerText
						.setText(new StringBuilder(String.valueOf(msg.what))
								.append("s").toString());
			}
		}
	}
