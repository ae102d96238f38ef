/*
 * Looks up the telephony system service from the given context and returns the device identifier
 * it reports, as a string.
 */
package com.alveria.user.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	public static String getImei(Context ctx) {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId(); // 拨号唯一标识符
		return imei;
	}
}
