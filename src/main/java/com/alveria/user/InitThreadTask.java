/*
 * Runs on a fresh thread and only sends message 1, so SplashHandler performs the init load on its
 * own thread.
 */
package com.alveria.user;

class InitThreadTask implements Runnable {

	final SplashActivity activity;

	InitThreadTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		//加载初始化数据
		activity.handler.sendEmptyMessage(1);
	}
}
