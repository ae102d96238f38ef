/*
 * Closes the loading dialog; it is posted 500 ms after an offline retry, so the dialog shows only
 * briefly.
 */
package com.alveria.user.fragment;

import com.alveria.user.utils.DialogUtils;

class WaitRetryRunnable implements Runnable {

	final WaitRetryClickListener clickListener;
	WaitRetryRunnable(WaitRetryClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		DialogUtils.dismissLoading();
	}
}
