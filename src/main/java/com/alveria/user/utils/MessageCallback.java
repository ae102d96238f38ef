/*
 * Receives an up-to-date version check result; each method defaults to doing nothing, so
 * implementers override only the ones they use.
 */
package com.alveria.user.utils;

/**
 * 版本检查结果（已是最新版本）的回调；实现者各自只覆写用到的名字
 */
public interface MessageCallback {
	public default void onResult(String result) {
	}

	public default void onMessage(String message) {
	}

	public default void onVersionChecked(String result) {
	}
}
