/*
 * Response bean that carries version-check data as public strings on the shared response base; its
 * toString prints four of the fields.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 版本更新
 *
 */
public class VersionCheckRsp extends BaseBeanRsp {
	public String versionCode; // 版本号
	public String versionName;
	public String forceUpgrade;
	public String url; // 下载地址
	public String updateDescribe; // 下载说明

	@Override
	public String toString() {
		return "VersionCheckRsp [versionCode=" + versionCode
				+ ", forceUpgrade=" + forceUpgrade + ", url=" + url
				+ ", updateDescribe=" + updateDescribe + "]";
	}
}
