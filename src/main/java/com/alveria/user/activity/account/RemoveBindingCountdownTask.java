/*
 * Timer task that, on each run, sends the activity's countdown value to its handler and then
 * lowers the stored value by one.
 */
package com.alveria.user.activity.account;

import android.os.Handler;

import java.util.TimerTask;

	class RemoveBindingCountdownTask extends TimerTask {
		final RemoveBindingActivity activity;

		RemoveBindingCountdownTask(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			Handler handler = this.activity.handler;
			int seconds = this.activity.countdown;
			this.activity.countdown = seconds - 1;
			// The pre-decrement value is sent, so starting at 60 the handler sees 60 down to 0,
			// and 0 triggers the reset.
			handler.sendEmptyMessage(seconds);
		}
	}
