/*
 * Checks the server for a newer app version, then drives the update dialogs and the APK download.
 * checkUpdate sends the current version code and device identifier through HttpUtils with listener
 * objects that each hold this checker. showUpdateDialog and showForceUpdateDialog display
 * updateMessage and wire their buttons to listeners that call back into it. downloadApk saves
 * downloadUrl to external storage. Those fields are package-private, so listener classes in this
 * package can reach them.
 */
package com.alveria.user.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alveria.user.R;
import com.alveria.user.bean.VersionCheckRsp;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {

	Context context;
	String downloadUrl;
	String updateMessage;
	/**
	 * Defaults to true; the two-argument constructor leaves it so and leaves finishListener and
	 * downloadListener null.
	 */
	private boolean showLoading =true;
	String checkCode = "100";
	MessageCallback updateListener;
	UpdateFinishListener finishListener;
	private DownloadStateListener downloadListener;


	public UpdateChecker(Context ctx, MessageCallback listener) {
		this.context = ctx;
		this.updateListener = listener;
	}

	public UpdateChecker(Context ctx, boolean showLoading, MessageCallback listener,
						 UpdateFinishListener finishListener,DownloadStateListener downloadListener) {
		this.context = ctx;
		this.updateListener = listener;
		this.finishListener = finishListener;
		this.showLoading = showLoading;
		this.downloadListener = downloadListener;
	}


	/**
	 * 显示下载进度对话框
	 */
     void showProgressDialog(Context ctx){
		final ProgressDialog dialog = new ProgressDialog(ctx);
		final View layout = View.inflate(ctx, R.layout.progressdialog, null);
		dialog.setIcon(R.drawable.icon_108);
		dialog.setTitle(R.string.app_name);
		dialog.setView(layout);
		dialog.setMessage("正在下载请稍后..");
		// With both cancel flags off, neither back nor an outside tap closes the progress dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 创建更新对话框
	 */
	 void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("新版本提示：");
		builder.setCancelable(false);
		// The key listener consumes every key, so the back key cannot close this dialog and the
		// buttons are the way out.
		builder.setOnKeyListener(new DisableBackKeyListener(this));
		builder.setOnCancelListener(new CancelDismissListener(this));
		// A null or empty message is shown as an empty string.
		if (null == updateMessage || updateMessage.isEmpty()) {
			builder.setMessage("");
		} else {
			builder.setMessage(updateMessage);
		}
		builder.setPositiveButton("立即更新", new StartDownloadListener(this));
		builder.setNegativeButton("以后再说", new CancelClickListener(this));
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		builder.show();
	}

	 /**下载安装包文件  */
	 void downloadApk() {
		// Downloads only when external storage reports MEDIA_MOUNTED; otherwise only a short toast
		// is shown.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View view = View.inflate(context, R.layout.downloading, null);
			ProgressBar probar = (ProgressBar) view.findViewById(R.id.downloading_probar);
			AlertDialog dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			// The download dialog is typed as a system alert window.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setCanceledOnTouchOutside(false);
			new Downloader(context).updateProgress(null, 0l , 0l);
			// Without a downloadUrl nothing is downloaded, although the dialog has already been
			// built.
			if (null != downloadUrl) {
				FinalHttp finalHttp = new FinalHttp();
				String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String cachePath = rootPath + "/update_new/android";
				File fileDir = new File(cachePath);
				// Creates the directory tree on first use so the download target path exists.
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// Every download targets the same fixed file path; DownloadCallback is handed the
				// progress bar and dialog it needs.
				finalHttp.download(downloadUrl, cachePath + "/xks_customer" + ".apk", new DownloadCallback(this,
						probar, dialog));
			}
		} else {
			ToastUtils.show(context, "", Toast.LENGTH_SHORT);
		}
	}


	/**
	 * 强制更新的提示文本
	 */
	 void showForceUpdateDialog() {
		// Same layout as showUpdateDialog but with a positive button only, so the user has no
		// option to postpone.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("新版本提示：");
		builder.setCancelable(false);
		builder.setOnKeyListener(new ForceUpdateKeyListener(this));
		builder.setOnCancelListener(new CancelDismissListener(this));
		if (null == updateMessage || updateMessage.isEmpty()) {
			builder.setMessage("");
		} else {
			builder.setMessage(updateMessage);
		}
		// 确定按钮监听响应
		builder.setPositiveButton("立即更新", new ForceUpdateDownloadListener(this));
		Dialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		builder.show();
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return 当前版本号
	 */
	 int getVersionCode() {
		// Stays 0 if the package lookup throws, so version 0 is what gets sent to the server.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 requests the basic PackageInfo, which is enough to read versionCode.
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/** 检查版本更新 */
	public void checkUpdate() {
		// The loading dialog appears only when showLoading is set; the first constructor always
		// sets it.
		if (showLoading) {
			DialogUtils.showLoadingDialog(this.context);
		}

		final Map params = new HashMap();
		LogUtils.log(UpdateChecker.class, "");
		// Both values are sent as strings under the keys exactly as spelled here.
		params.put("appVerson", String.valueOf(this.getVersionCode())); // 当前版本号
		params.put("imei", DeviceUtils.getImei(this.context));
		Log.e("","地址http://203.0.113.10:20066/companyopencustomer/update_new/android/=====参数===="+params);
		// Success, error and finish handling live in listener objects that each receive this
		// checker.
		HttpUtils.sendRequest(this.context, "http://203.0.113.10:20066/companyopencustomer/update_new/android/", params, VersionCheckRsp.class,
				new VersionCheckSuccessListener(this), new VersionCheckErrorListener(this),
				null, new VersionCheckFinishListener(this));
	}

}
