/*
 * stop is called when a version check request ends, after the loading dialog is dismissed.
 */
package com.alveria.user.utils;

/**
 * 版本检查结束时调用
 */
public interface UpdateFinishListener {
	public void stop();
}
