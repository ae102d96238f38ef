/*
 * A Runnable that SplashActivity posts with a delay to open the guide page.
 */
package com.alveria.user;

class GoToGuideTask implements Runnable {

	final SplashActivity activity;

	GoToGuideTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		//打开引导页
		activity.openGuidePage();
	}
}
