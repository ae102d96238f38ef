/*
 * Static helpers for one app-wide progress dialog plus alert and toast messages; the alias methods
 * funnel into showLoading, dismiss and showMessage.
 */
package com.alveria.user.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 加载对话框：各个 show/dismiss 名字共用同一个对话框
 */
public class DialogUtils {

	/**
	 * At most one dialog is tracked; showLoading replaces it and dismiss sets it back to null.
	 */
	private static ProgressDialog dialog;

	/** showLoading 显示加载对话框 */
	public static void showLoading(Context ctx) {
		// The previous dialog is closed first so a second call does not leave an untracked one on
		// screen.
		dismiss();
		dialog = new ProgressDialog(ctx);
		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void showLoadingDialog(Context ctx) {
		showLoading(ctx);
	}

	public static void showProgress(Context ctx) {
		showLoading(ctx);
	}

	/** dismiss 关闭加载对话框 */
	public static void dismiss() {
		// The isShowing check makes repeated calls, or a dialog never shown, do nothing beyond
		// clearing the field.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public static void dismissLoading() {
		dismiss();
	}

	public static void dismissDialog() {
		dismiss();
	}

	public static void dismissProgress() {
		dismiss();
	}

	/** show 以对话框显示提示文字 */
	public static void show(Context ctx, String text) {
		// A null listener on the button just closes the alert.
		new AlertDialog.Builder(ctx).setMessage(text).setPositiveButton("确定", null).show();
	}

	/** showMessage 以提示条显示文字 */
	public static void showMessage(Context ctx, String text) {
		ToastUtils.show(ctx, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context ctx, String text) {
		showMessage(ctx, text);
	}

	public static void showTip(Context ctx, String text) {
		showMessage(ctx, text);
	}

	/** debug 调试信息只写日志 */
	public static void debug(Context ctx, String text) {
		// Writes to the log only; ctx is not used.
		LogUtils.log(DialogUtils.class, text);
	}
}
