/*
 * Registers a broadcast receiver for screen-on, screen-off and user-present events and holds the
 * callback that receiver forwards to. register must run before unregister, which removes the
 * receiver register created.
 */
package com.alveria.user.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮、熄灭和解锁，转给注册的回调
 */
public class ScreenStateMonitor {
	private Context context;
	private ScreenStateReceiver receiver;
	/**
	 * Package field so the ScreenStateReceiver, built with this monitor, can reach the callback.
	 */
	ScreenStateCallback callback;

	public ScreenStateMonitor(Context context) {
		this.context = context;
	}

	/** register 注册回调并开始监听 */
	public void register(ScreenStateCallback callback) {
		this.callback = callback;
		// A new receiver is made on each register call; unregister removes only the latest one.
		receiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	/** unregister 停止监听 */
	public void unregister() {
		context.unregisterReceiver(receiver);
	}
}
