/*
 * Background service that starts one update check from onCreate and refuses binding by returning
 * null. The checker reports through three callbacks: success posts an empty message to handler,
 * stop calls stopVersionCheck, and an idle callback is also passed in.
 */
package com.alveria.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alveria.user.utils.UpdateChecker;

public class VersionCheckService extends Service {
	public static final String TAG = "VersionCheckService";
	public Handler handler = new VersionCheckHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		new UpdateChecker(VersionCheckService.this, false, new VersionCheckSuccessCallback(this), 
				new VersionCheckStopCallback(this), new VersionCheckIdleCallback(this))
		.checkUpdate();
	}

	final void stopVersionCheck() {
		Intent intent = new Intent(VersionCheckService.this, VersionCheckService.class);
		stopService(intent);
	}
}
