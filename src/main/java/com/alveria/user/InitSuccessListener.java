/*
 * Handles a successful init response by storing it as SplashActivity's ininInfo. It then saves the
 * response as JSON together with its version. The save happens when isUpdate is the string "true",
 * or when no localInitData has been saved yet.
 */
package com.alveria.user;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.IninInfo;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ResponseHandler;

class InitSuccessListener implements ResponseHandler {

	final SplashActivity activity;

	InitSuccessListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onResponse(BaseBeanRsp response) {
		activity.ininInfo = (IninInfo)response;
		if("true".equals(activity.ininInfo.isUpdate)){
			String initVersion = activity.ininInfo.version;
			activity.ininInfo.bannerPics.toString();
			String initData = HttpUtils.toJson(activity.ininInfo);
			activity.saveInitData(	initData, initVersion);
		}else {
			// initPrefs is assigned in loadInitData before the request is sent, so it is set by
			// the time this runs.
			if(activity.initPrefs.getString("localInitData", "").isEmpty()){
				String initVersion = activity.ininInfo.version;
				activity.ininInfo.bannerPics.toString();
				String initData = HttpUtils.toJson(activity.ininInfo);
				activity.saveInitData(	initData, initVersion);
			}
		}
	}
}
