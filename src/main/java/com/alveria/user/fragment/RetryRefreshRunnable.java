/*
 * Posted 500 ms after a retry tap with no network, it only closes the progress dialog that the tap
 * opened.
 */
package com.alveria.user.fragment;

import com.alveria.user.utils.DialogUtils;

class RetryRefreshRunnable implements Runnable {
	final NetworkRetryClickListener clickListener;
	RetryRefreshRunnable(NetworkRetryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		DialogUtils.dismissProgress();
	}
}
