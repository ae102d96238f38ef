/*
 * Runs on any message, whatever its what value. It opens the versionCheckConfig preferences and
 * logs that the installed version is current.
 */
package com.alveria.user.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class VersionCheckHandler extends Handler {
	final VersionCheckService service;
	VersionCheckHandler(VersionCheckService service) {
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		service.getSharedPreferences("versionCheckConfig", Context.MODE_PRIVATE);
		Log.i(VersionCheckService.TAG, "当前是最新版本");
	}
}
