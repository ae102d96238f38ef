/*
 * Success callback of the version check. It stores the server's latest version code and name in
 * the initdata preferences, then compares that code with the installed one. A newer code sets the
 * owner's download URL and update text and shows the forced or the optional update dialog.
 * Otherwise the owner's update listener hears "already latest" through all three message methods.
 */
package com.alveria.user.utils;

import android.content.Context;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.VersionCheckRsp;

class VersionCheckSuccessListener implements ResponseHandler {
	final UpdateChecker owner;

	VersionCheckSuccessListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** onResponse 记下最新版本；有新版本时提示更新，否则通知调用者已是最新版本 */
	public void onResponse(BaseBeanRsp response) {
		// The cast holds only when the request was parsed into VersionCheckRsp.
		VersionCheckRsp rsp = (VersionCheckRsp) response;
		owner.context.getSharedPreferences("initdata", Context.MODE_PRIVATE).edit()
				.putString("versionCode", rsp.versionCode).putString("versionName", rsp.versionName).commit();
		// versionCode must be a decimal integer string; e.g. server 12 against installed 11 takes
		// the update branch, while equal codes are treated as current.
		if (Integer.parseInt(rsp.versionCode) > owner.getVersionCode()) {
			owner.downloadUrl = HttpUtils.url(rsp.url);
			owner.updateMessage = rsp.updateDescribe;
			// Only the exact string "1" forces the update.
			if ("1".equals(rsp.forceUpgrade)) {
				owner.showForceUpdateDialog();
			} else {
				owner.showUpdateDialog();
			}
		} else {
			MessageCallback callback = owner.updateListener;
			callback.onResult("当前已是最新版本");
			callback.onMessage("当前已是最新版本");
			callback.onVersionChecked("当前已是最新版本");
			// noNewVersion is called only for listeners that implement UpdateCallback.
			if (callback instanceof UpdateCallback) {
				((UpdateCallback) callback).noNewVersion(rsp);
			}
		}
	}
}
