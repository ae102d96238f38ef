package com.alveria.user.utils;

import android.content.Context;

/**
 * 网络状态，同 NetworkUtils2
 */
public class NetworkUtils {

	public static boolean isConnected(Context ctx) {
		return NetworkUtils2.isConnected(ctx);
	}
}
