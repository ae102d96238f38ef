/*
 * A Runnable that SplashActivity posts with a delay to open the main page.
 */
package com.alveria.user;

class GoToMainTask implements Runnable {

	final SplashActivity activity;

	GoToMainTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		//打开主页
		activity.openMainPage();
	}
}
