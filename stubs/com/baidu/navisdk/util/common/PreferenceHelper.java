// Stand-in for the Baidu navigation SDK's PreferenceHelper (no registry serves the SDK): SharedPreferences "navi".
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	private final SharedPreferences prefs;

	private PreferenceHelper(Context context) {
		prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
