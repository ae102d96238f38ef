/*
 * Consumes ticks from RemoveBindingCountdownTask, where what is the seconds left, writing the bare
 * number into countdownText until zero arrives.
 */
package com.alveria.user.activity.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

	class RemoveBindingCountdownHandler extends Handler {
		final RemoveBindingActivity activity;

		RemoveBindingCountdownHandler(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// At zero the resend row replaces the countdown row, and countdown is reset to 60 for
			// the next run. The timer is then cancelled so the ticks stop.
			if (msg.what == 0) {
				this.activity.resendLayout.setVisibility(View.VISIBLE);
				this.activity.countdownLayout.setVisibility(View.GONE);
				this.activity.countdown = 60;
				this.activity.timer.cancel();
			} else {
				this.activity.countdownText.setText(new StringBuilder(
						String.valueOf(msg.what)).toString());
			}
		}
	}
