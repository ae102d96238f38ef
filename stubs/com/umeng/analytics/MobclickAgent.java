// Stand-in for umeng's MobclickAgent (no served version has updateOnlineConfig): plain, records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
