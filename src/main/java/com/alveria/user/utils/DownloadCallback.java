/*
 * Handles the update download: shows the progress dialog on start, moves its bar on each progress
 * event, and on success hands the file to the package installer. On failure it closes the dialog
 * and shows a toast; the owner supplies the context for all of this.
 */
package com.alveria.user.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

class DownloadCallback extends AjaxCallBack<File> {
	final UpdateChecker owner;
	final ProgressBar progressBar;
	final AlertDialog dialog;

	DownloadCallback(UpdateChecker owner, ProgressBar progressBar, AlertDialog dialog) {
		this.owner = owner;
		this.progressBar = progressBar;
		this.dialog = dialog;
	}

	/** onStart 显示下载进度对话框 */
	@Override
	public void onStart() {
		dialog.show();
	}

	@Override
	public void onLoading(long count, long current) {
		// A Downloader is built per progress event just to turn the byte counts into a percentage.
		new Downloader(owner.context).updateProgress(progressBar, count, current);
	}

	/** onSuccess 下载完成，打开安装界面 */
	@Override
	public void onSuccess(File file) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the file to the system installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the launch work even when the owner's context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		dialog.dismiss();
		ToastUtils.show(owner.context, "下载失败，请稍后重试", Toast.LENGTH_SHORT);
	}
}
