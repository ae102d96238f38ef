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
			RemoveBindingActivity removebindingactivity = this.activity;
			Handler handler = removebindingactivity.handler;
			int i = removebindingactivity.countdown;
			removebindingactivity.countdown = i - 1;
			handler.sendEmptyMessage(i);
		}
	}
