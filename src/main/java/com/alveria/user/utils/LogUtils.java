/*
 * Writes debug-level log lines tagged with the caller class's simple name; d and print just
 * forward to log.
 */
package com.alveria.user.utils;

import android.util.Log;

/**
 * 调试日志，以类名为标签
 */
public class LogUtils {

	/** log 写调试日志 */
	public static void log(Class<?> tag, String message) {
		// String.valueOf turns a null message into the text "null".
		Log.d(tag.getSimpleName(), String.valueOf(message));
	}

	public static void d(Class<?> tag, String message) {
		log(tag, message);
	}

	public static void print(Class<?> tag, String message) {
		log(tag, message);
	}
}
