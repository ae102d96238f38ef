/*
 * Adds noNewVersion, which is given the check reply when the installed version is current.
 */
package com.alveria.user.utils;

import com.alveria.user.bean.VersionCheckRsp;

/**
 * 版本检查回调：没有新版本时带上检查结果
 */
public interface UpdateCallback extends MessageCallback {
	public void noNewVersion(VersionCheckRsp rsp);
}
