/*
 * Shows toasts through one shared Toast, reusing it by swapping its text, and hides it with a
 * delayed cancel task on a shared Handler. Each show removes the pending cancel first, so rapid
 * calls extend the display.
 */
package com.alveria.user.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public abstract class ToastUtils {

	/**
	 * A Handler built without a Looper binds to the thread that loads this class.
	 */
	private static Handler handler = new Handler();
	private static Runnable cancelToastTask = new ToastCancelTask();
	static Toast toast = null;

	public static void show(final Context ctx, final CharSequence text, final int duration) {
		if (ctx == null) {
			throw new NullPointerException("The ctx is null!");
		}

		// Negative durations become LENGTH_SHORT; other values pass through unchanged.
		showToast(ctx, text, duration < 0 ? Toast.LENGTH_SHORT : duration);
	}

	private static void showToast(final Context context, final CharSequence text, int duration) {
		int time = duration;
		handler.removeCallbacks(cancelToastTask);
		// Converts the length constants into a cancel delay: LENGTH_SHORT becomes 1000 ms and
		// LENGTH_LONG 3000 ms; any other value is used directly as milliseconds.
		switch (duration) {
			case Toast.LENGTH_SHORT:
				time = 1000;
				break;
			case Toast.LENGTH_LONG:
				time = 3000;
				break;
		}

		if (toast != null) {
			toast.setText(text);
		} else {
			toast = Toast.makeText(context, text, time);
		}
		handler.postDelayed(cancelToastTask, time);
		toast.show();
	}

}
