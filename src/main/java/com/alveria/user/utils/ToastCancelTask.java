/*
 * Runnable that cancels the toast shared through ToastUtils when it runs.
 */
package com.alveria.user.utils;

class ToastCancelTask implements Runnable{
	@Override
	public void run() {
		ToastUtils.toast.cancel();
	}
}
