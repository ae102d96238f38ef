/*
 * Success hook for the update checker. It ignores the result text and posts message 0 to the
 * service's handler.
 */
package com.alveria.user.service;

import com.alveria.user.utils.MessageCallback;

class VersionCheckSuccessCallback implements MessageCallback {
	final VersionCheckService service;
	VersionCheckSuccessCallback(VersionCheckService service) {
		this.service = service;
	}

	@Override
	public void onResult(String result) {
		service.handler.sendEmptyMessage(0);
	}
}
