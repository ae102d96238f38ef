/*
 * Main-thread handler for SplashActivity: message 1 runs loadInitData, and every other code is
 * ignored before being passed to Handler's own handling.
 */
package com.alveria.user;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			activity.loadInitData();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
