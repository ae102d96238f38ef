/*
 * Finish step of a version check: dismisses the loading dialog, then calls stop on the owner's
 * finish listener if one is set.
 */
package com.alveria.user.utils;

class VersionCheckFinishListener implements Runnable {
	final UpdateChecker owner;

	VersionCheckFinishListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** run 检查结束：关闭加载框，通知调用者 */
	public void run() {
		DialogUtils.dismissLoading();
		if (owner.finishListener != null) {
			owner.finishListener.stop();
		}
	}
}
