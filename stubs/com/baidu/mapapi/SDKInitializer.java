// Stand-in for the Baidu Map SDK's SDKInitializer (no registry serves the SDK): nothing to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

	/** initialize 不需要初始化 */
	public static void initialize(Context context) {
	}
}
