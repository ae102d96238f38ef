/*
 * Advances the home banner pager by one page every five seconds on a background thread, and keeps
 * doing so until the fragment's singleBanner flag becomes true.
 */
package com.alveria.user.fragment;

import android.os.SystemClock;

import com.alveria.user.MainActivity;

class BannerAutoScrollRunnable implements Runnable {

	final HomeFragment fragment;

	BannerAutoScrollRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (!fragment.singleBanner) {
			SystemClock.sleep(5000);
			((MainActivity) fragment.activity).runOnUiThread(new BannerScrollTask(this));
		}
	}
}
