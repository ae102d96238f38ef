/*
 * Each timer tick sends the current countdownSeconds to the handler, then decrements it; e.g. 60
 * is sent while the field becomes 59.
 */
package com.alveria.user.activity.account;

import java.util.TimerTask;

class ReflectAccountBindCountdownTask extends TimerTask {

	final ReflectAccountBindActivity activity;
	
	ReflectAccountBindCountdownTask(ReflectAccountBindActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public void run() {
		
		activity.countdownHandler.sendEmptyMessage(activity.countdownSeconds--);
		
	}

}
