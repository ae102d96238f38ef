/*
 * Sets EKSAppliation's skipResume when the screen turns off, so MainActivity's next onResume skips
 * routing. Screen-on and unlock events do nothing.
 */
package com.alveria.user;

import com.alveria.user.service.ScreenStateCallback;

class MainScreenStateListener implements ScreenStateCallback {

	final MainActivity activity;

	MainScreenStateListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onUserPresent() {
	}

	public void onScreenOn() {
	}

	public void onScreenOff() {
		EKSAppliation.getInstance().skipResume = true;
	}
}
