package com.alveria.user.fragment;

import com.alveria.user.utils.DialogUtils;

/**
 * Closes the loading dialog opened by a retry click made while offline.
 */
class WaitRetryRunnable implements Runnable {

	final WaitRetryClickListener task;
	WaitRetryRunnable(WaitRetryClickListener task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		DialogUtils.dismissLoading();
	}
}
