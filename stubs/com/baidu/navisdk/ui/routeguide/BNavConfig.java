// Stand-in for the Baidu navigation SDK's BNavConfig (no registry serves the SDK): guidance settings.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	/** 1 真实导航，2 模拟导航 */
	public static int pRGLocateMode = 1;
	public static boolean pRGNetRefreshEnable = true;
	public static boolean pRGRoadConditionEnable = true;
}
