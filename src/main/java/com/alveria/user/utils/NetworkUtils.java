/*
 * Reports connectivity from ConnectivityManager's active network; isNetworkAvailable is an alias
 * of isConnected.
 */
package com.alveria.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	/** isConnected 是否有可用的网络连接 */
	public static boolean isConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network (null) counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context ctx) {
		return isConnected(ctx);
	}
}
