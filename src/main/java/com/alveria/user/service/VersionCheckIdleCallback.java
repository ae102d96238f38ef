/*
 * Idle hook handed to UpdateChecker; it only keeps a reference to the service.
 */
package com.alveria.user.service;

import com.alveria.user.utils.IdleCallback;

class VersionCheckIdleCallback implements IdleCallback {
	final VersionCheckService service;
	VersionCheckIdleCallback(VersionCheckService service) {
		this.service = service;
	}
}
