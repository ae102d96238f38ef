/*
 * The message callback for MainActivity's update check; it ignores every message it receives.
 */
package com.alveria.user;

import com.alveria.user.utils.MessageCallback;

class UpdateMessageListener implements MessageCallback {

	final MainActivity activity;

	UpdateMessageListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onMessage(String message) { }
}
