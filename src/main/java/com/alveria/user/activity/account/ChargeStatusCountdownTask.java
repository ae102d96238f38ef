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
			chargeSuccessStatusActivity chargesuccessstatusactivity = this.activity;
			Handler handler = chargesuccessstatusactivity.countdownHandler;
			int i = chargesuccessstatusactivity.countdown;
			chargesuccessstatusactivity.countdown = i - 1;
			handler.sendEmptyMessage(i);
		}
	}
