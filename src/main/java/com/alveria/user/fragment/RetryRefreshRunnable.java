package com.alveria.user.fragment;

import com.alveria.user.utils.DialogUtils;

/**
 * Closes the progress dialog opened by the offline retry path.
 */
class RetryRefreshRunnable implements Runnable {
	final NetworkRetryClickListener parent;
	RetryRefreshRunnable(NetworkRetryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		DialogUtils.dismissProgress();
	}
}
