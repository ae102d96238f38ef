// Stand-in for the Baidu Map SDK's SDKInitializer (no registry serves the SDK): nothing to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/** initialize 不需要初始化 */
	public static void initialize(Context context) {
	}
}
