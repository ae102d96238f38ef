// Stand-in for the Baidu navigation SDK's ScreenUtil (no registry serves the SDK): reads the display metrics.
package com.baidu.navisdk.util.common;

import android.app.Activity;

public class ScreenUtil {
	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
