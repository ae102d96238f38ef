/*
 * Handles the exit dialog's positive button. It finishes every tracked activity and MainActivity
 * itself, reports process end to the analytics agent, then kills the process.
 */
package com.alveria.user;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finishAllActivities();
		dialog.dismiss();
		activity.finish();
		// This is reported before killProcess because nothing runs once the process is killed.
		MobclickAgent.onKillProcess(activity.getApplicationContext());
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
