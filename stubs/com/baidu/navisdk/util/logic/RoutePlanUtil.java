// Stand-in for the Baidu navigation SDK's RoutePlanUtil (no registry serves the SDK): formats distances and
// times in Chinese.
package com.baidu.navisdk.util.logic;

public class RoutePlanUtil {
	public enum UnitLangEnum {
		ZH
	}

	/** formatDistance 1000米以下写米，以上写一位小数的公里 */
	public static void formatDistance(int dist, UnitLangEnum lang, StringBuffer out) {
		out.append(dist < 1000 ? dist + "米" : String.format("%.1f公里", dist / 1000.0));
	}

	/** formatTime2 秒数写成“X小时Y分钟”或“Y分钟”，不足一分钟按一分钟 */
	public static String formatTime2(int seconds, int type) {
		int minutes = (seconds + 59) / 60;
		return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
	}
}
