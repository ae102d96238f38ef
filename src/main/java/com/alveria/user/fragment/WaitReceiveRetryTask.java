/*
 * Posted half a second after an offline retry tap; running it only closes the loading dialog.
 */
package com.alveria.user.fragment;

import com.alveria.user.utils.DialogUtils;

class WaitReceiveRetryTask implements Runnable {
	final WaitReceiveRetryClickListener clickListener;

	WaitReceiveRetryTask(WaitReceiveRetryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		DialogUtils.dismissLoading();
	}
}
