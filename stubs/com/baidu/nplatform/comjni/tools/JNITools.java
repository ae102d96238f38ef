// Stand-in for the Baidu navigation SDK's JNITools (no registry serves the SDK): converts between
// longitude/latitude and spherical Mercator metres in plain Java.
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {
	private static final double R = 6378137.0;

	/** LL2MC 经纬度转墨卡托坐标，键 MCx、MCy */
	public static Bundle LL2MC(double lng, double lat) {
		Bundle b = new Bundle();
		b.putInt("MCx", (int) Math.round(Math.toRadians(lng) * R));
		b.putInt("MCy", (int) Math.round(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R));
		return b;
	}

	/** MC2LL 墨卡托坐标转经纬度，键 LLx、LLy */
	public static Bundle MC2LL(int x, int y) {
		Bundle b = new Bundle();
		b.putDouble("LLx", Math.toDegrees(x / R));
		b.putDouble("LLy", Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2));
		return b;
	}
}
