/*
 * Stop hook for the update checker; it ends the service through stopVersionCheck.
 */
package com.alveria.user.service;

import com.alveria.user.utils.StopCallback;

class VersionCheckStopCallback implements StopCallback {
	final VersionCheckService service;
	VersionCheckStopCallback(VersionCheckService service) {
		this.service = service;
	}

	@Override
	public void stop() {
		service.stopVersionCheck();
	}
}
