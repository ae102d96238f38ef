// Stand-in for the Baidu navigation SDK's SysOSAPI (no registry serves the SDK): the screen density.
package com.baidu.navisdk.util;

import android.content.res.Resources;

public class SysOSAPI {
	public static float density = Resources.getSystem().getDisplayMetrics().density;
}
