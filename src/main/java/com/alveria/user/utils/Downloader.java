/*
 * Turns downloaded and total byte counts into a 0 to 100 position on a progress bar.
 */
package com.alveria.user.utils;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 下载进度显示
 */
class Downloader {
	final Context context;

	Downloader(Context context) {
		this.context = context;
	}

	/** updateProgress 把已下载/总大小显示到进度条上，没有进度条时不显示 */
	void updateProgress(ProgressBar bar, long count, long current) {
		if (bar != null && count > 0) {
			bar.setMax(100);
			// Example: 250 of 1000 bytes gives 250*100/1000 = 25; multiplying first keeps integer
			// precision, and count 0 never gets here.
			bar.setProgress((int) (current * 100 / count));
		}
	}
}
