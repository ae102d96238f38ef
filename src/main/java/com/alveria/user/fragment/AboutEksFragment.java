/*
 * Runs the about screen. createView inflates the layout; initData then binds the views, registers
 * this fragment as their click listener and opens the customer preferences that onResume reads, so
 * that order must hold. Taps go through onClick by view id to a sliding-menu toggle, an
 * UpdateChecker run, two help activities, a call dialog or a logout confirmation that hands off to
 * ExitLoginListener. On each resume the logout button follows login_status. A versionCode stored
 * in the initdata preferences that differs from the installed one shows the update dot.
 */
package com.alveria.user.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.activity.about.UsedAndHelpActivity;
import com.alveria.user.activity.login.UserUseHelpActivity;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.utils.UpdateCallback;
import com.alveria.user.utils.UpdateChecker;

/**
 * @describe 关于App主界面
 */
public class AboutEksFragment extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout leftTitleLayout;// 左上角menu按钮
	private LinearLayout checkNewVersionLayout;// 检查更新
	private LinearLayout useHelpLayout;// 使用说明
	private LinearLayout customerServiceLayout;// 客服热线 
	Button logoutButton;// 退出登陆按钮
	private TextView versionCodeText;// 版本号文本
	private ImageView updatePromptImage;// 更新提示小红点
	private RelativeLayout userAgreementLayout;// 用户使用协议
 
	// 版本
	private TextView versionNameText;


	/**
	 * Searches rootView, so createView must already have run or every lookup fails. Six of the
	 * views get this fragment as click listener; the two version texts and the update dot are
	 * display only.
	 */
	private void bindViews() {
		versionNameText = (TextView) rootView.findViewById(R.id.tv_version_name);
		userAgreementLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_yhxy);
		leftTitleLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_leftt_itle);
		checkNewVersionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_check_new_version);
		useHelpLayout = (LinearLayout) rootView.findViewById(R.id.ll_use_help);
		customerServiceLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_customer_service_telephone);
		logoutButton = (Button) rootView.findViewById(R.id.bt_cancle_login);
		versionCodeText = (TextView) rootView.findViewById(R.id.tv_version_code);
		updatePromptImage = (ImageView) rootView
				.findViewById(R.id.iv_prompt_update);
		userAgreementLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		checkNewVersionLayout.setOnClickListener(this);
		useHelpLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	private void onLogoutClicked() {
		showLogoutDialog();
	}

	private void showCustomerServiceDialog() {

		// The dialog is not cancelable, so it closes only through call or cancel; the shown text
		// and the dialled number are the same literal.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("400-000-0000");
		builder.setCancelable(false);
		builder.setTitle("客服热线");
		builder.setPositiveButton("拨打", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which Android allows only with the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL);
						Uri data = Uri.parse("tel:" + "400-000-0000");
						intent.setData(data);
						startActivity(intent);
					}
				});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	private void checkNewVersion() {
		// Builds a new checker on each tap; the result reaches AboutEksVersionCallback, which
		// holds this fragment.
		new UpdateChecker(activity, new AboutEksVersionCallback(this)).checkUpdate();
	}

	/**
	 * Looks up this app's own package; if the lookup throws NameNotFoundException, it returns an
	 * empty string.
	 */
	private String getVersionName() {
		PackageManager pm = activity.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Same lookup as getVersionName for the integer code; it falls back to 0 when the lookup
	 * throws.
	 */
	private int getVersionCode() {
		PackageManager pm = activity.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					activity.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated with no parent, so no container applies the layout params of the about_eks root
		// here.
		rootView = inflater.inflate(R.layout.about_eks, null);
		return rootView;
	}

	protected void showLogoutDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定退出登录吗？");
		builder.setCancelable(false);
		builder.setTitle("提示");
		// Confirming passes control to ExitLoginListener, which holds this fragment; cancelling
		// only dismisses.
		builder.setPositiveButton("确认", new ExitLoginListener(this));

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Opened in initData and read in every onResume, so initData has to run before the first
	 * resume.
	 */
	SharedPreferences customerPrefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	public void initData(Bundle bundle) {
		// Binding comes first because onResume touches logoutButton and the version texts.
		bindViews();
		customerPrefs = activity.getSharedPreferences("customer",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.ll_check_new_version:
			checkNewVersion();
			break;
		case R.id.ll_use_help:
			Intent intent = new Intent(activity, UsedAndHelpActivity.class);
			// Both help screens use request code 1004, so a returned result cannot tell them apart
			// by code alone.
			startActivityForResult(intent, 1004);
			break;
		case R.id.ll_customer_service_telephone:
			showCustomerServiceDialog();
			break;

		case R.id.bt_cancle_login:
			onLogoutClicked();
			break;
		case R.id.rl_yhxy:// 用户使用协议
			Intent useHelpIntent = new Intent(activity,
					UserUseHelpActivity.class);
			// Only the agreement screen gets the result=eksAbout extra; the help entry above
			// passes none.
			useHelpIntent.putExtra("result", "eksAbout");
			startActivityForResult(useHelpIntent, 1004);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd("AboutEksFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart("AboutEksFragment");
		// A missing login_status counts as false, so the logout button is hidden until the flag is
		// stored as true.
		if (customerPrefs.getBoolean("login_status", false)) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}

		SharedPreferences prefs = activity.getSharedPreferences("initdata",
				Context.MODE_PRIVATE);
		// The stored code is a string. When it is missing, the default is the installed code as
		// text, so it parses back to the installed code and no dot shows. Example: stored "12"
		// with installed 11 shows the dot. A non-numeric stored value throws NumberFormatException
		// here.
		int versionCode = Integer.parseInt(prefs.getString("versionCode", getVersionCode()+""));

		// Both branches set the same two texts and differ only in whether the update dot is
		// visible.
		if (versionCode != getVersionCode()) {
			String versionName = prefs.getString("versionName",
					getVersionName());
			// versionCodeText shows the stored versionName, falling back to the installed one;
			// versionNameText always shows the installed name with the 版 suffix.
			versionCodeText.setText("Android " + versionName);
			versionNameText.setText("Android " + getVersionName()+"版");
			updatePromptImage.setVisibility(View.VISIBLE);
		} else {
			String versionName = prefs.getString("versionName",
					getVersionName());
			versionCodeText.setText("Android " + versionName);
			versionNameText.setText("Android " + getVersionName()+"版");
			updatePromptImage.setVisibility(View.GONE);
		}
	}
}
