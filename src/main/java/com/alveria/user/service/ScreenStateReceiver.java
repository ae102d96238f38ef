/*
 * Maps the three screen broadcasts to the matching method of the monitor's callback and ignores
 * any other action. It reads monitor.callback on each broadcast, so the callback must be non-null
 * whenever a matching broadcast arrives.
 */
package com.alveria.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 设备锁屏解锁广播
 * */
class ScreenStateReceiver extends BroadcastReceiver {
	private String action = null;
	final ScreenStateMonitor monitor;
	ScreenStateReceiver(ScreenStateMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			monitor.callback.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			monitor.callback.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			monitor.callback.onUserPresent();
		}
	}
}
