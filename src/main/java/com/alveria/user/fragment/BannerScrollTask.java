/*
 * Runs on the UI thread and moves the home banner pager to the next page index.
 */
package com.alveria.user.fragment;

class BannerScrollTask implements Runnable {
	final BannerAutoScrollRunnable task;
	BannerScrollTask(BannerAutoScrollRunnable task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.fragment.bannerPager.setCurrentItem(task.fragment.bannerPager
				.getCurrentItem() + 1);
	}
}
