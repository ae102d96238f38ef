/*
 * Drives the About screen of the main activity against the stub backend. It checks the version
 * line and update badge, the update check from "already latest" through the update dialog to
 * download and install, the forced-update variant, the help and agreement pages, the hotline call
 * and logout. openAbout stores the controller in main, which checkVersion, openPage and the
 * pause/resume step read, so it has to run first in each test. waitForInstall is the shared ending
 * of both download tests, and the @After hook puts the stub's latest version back so a raised
 * version can't leak into the next test.
 */
package com.alveria.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alveria.stub.EksServer;
import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** 关于 (issue 14): 版本与更新红点, 检查新版本 (已是最新/更新对话框/下载安装/强制更新), 使用帮助, 用户协议, 客服热线, 退出登录 */
public class AboutTest extends AppTest {

	/**
	 * Controller of the activity opened by openAbout; it stays null until openAbout runs, so
	 * helpers that read it must come after.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void latestVersionBack() {
		// Resets the stub to version 1 / "1.0", not forced, which matches the installed version
		// the tests expect, so the next test's check ends in the "already latest" toast instead of
		// an update dialog.
		EksServer.setLatestVersion(1, "1.0", "", false);
	}

	private MainActivity openAbout() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		menu(main.get(), R.id.rb_about);
		// Waits for the check-for-update row, which shows the About content has replaced the home
		// content before any of its rows is clicked.
		waitForText(main.get(), "检查新版本");
		return main.get();
	}

	private AlertDialog checkVersion() {
		// Clears the remembered latest dialog so the wait below can't be met by a dialog left from
		// an earlier step.
		ShadowAlertDialog.reset();
		click(main.get(), R.id.ll_check_new_version);
		// A ProgressDialog is also an AlertDialog, so the loading dialog shown while the version
		// request runs would otherwise end the wait; only the prompt that follows it counts.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** 下载进度对话框走到 100% 后关闭, 打开安装界面, 安装包是后台给的文件 */
	private static void waitForInstall(Activity activity, String content) throws Exception {
		// The install screen is started after a background download, so the test polls until an
		// intent is queued.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
		// The downloaded file must hold exactly the body the stub serves for that version, e.g.
		// "xks_customer update 2.0 (2)\n" for version 2, which proves the intent points to the
		// file just written.
		assertEquals(content, new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
		// The download dialog is found by its progress bar view rather than by type; get() fails
		// the test if no shown dialog has that bar.
		Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.downloading_probar) != null)
				.findFirst().get();
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.downloading_probar)).getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void showsVersionChecksForANewOneAndDownloadsAndInstallsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity about = openAbout();
		// The expected fragment holds the installed version, then the latest version from the
		// stub, then the check row; with both at 1.0 the badge below stays hidden.
		assertTrue(text(about).contains("Android 1.0版 | Android 1.0 | 检查新版本"));
		assertEquals(View.GONE, about.findViewById(R.id.iv_prompt_update).getVisibility());
		click(about, R.id.ll_check_new_version);
		waitForToast("当前已是最新版本");

		// Raises the stub's latest to version 2 with a release note; not forced, so the dialog
		// keeps its "later" button.
		EksServer.setLatestVersion(2, "2.0", "修复了若干问题", false);
		AlertDialog update = checkVersion();
		assertEquals("新版本提示：", shadowOf(update).getTitle());
		assertEquals("修复了若干问题", shadowOf(update).getMessage());
		assertEquals("以后再说", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		press(update, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(update.isShowing());
		// Pause and resume make the About screen refresh: the latest version now reads 2.0 and the
		// badge shows even though the update was declined.
		main.pause().resume();
		assertTrue(text(about).contains("Android 1.0版 | Android 2.0 | 检查新版本"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.iv_prompt_update).getVisibility());

		AlertDialog again = checkVersion();
		assertEquals("立即更新", again.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(again, DialogInterface.BUTTON_POSITIVE);
		waitForInstall(about, "xks_customer update 2.0 (2)\n");
	}

	@Test
	public void forcedUpdateCannotBeDismissedAndDownloadsWithProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EksServer.setLatestVersion(3, "3.0", "必须更新", true);
		MainActivity about = openAbout();
		AlertDialog update = checkVersion();
		// A forced update hides the "later" button instead of removing it.
		assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// A full back press (down then up) must leave the dialog showing because it isn't
		// cancelable.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(shadowOf(update).isCancelable());
		assertTrue(update.isShowing());
		press(update, DialogInterface.BUTTON_POSITIVE);
		// Right after the press a ProgressDialog with the downloading message is shown;
		// String.valueOf turns a missing message into "null", so such a dialog just doesn't match.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
				&& "正在下载请稍后..".equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))));
		waitForInstall(about, "xks_customer update 3.0 (3)\n");
	}

	/**
	 * Clicks a row that opens a web page, checks the URL under the stub's customer-user path (path
	 * is its last segment), reads the page body over HTTP, then leaves through the title bar
	 * button and confirms About is back.
	 */
	private void openPage(int row, int webView, String path, String content) throws Exception {
		click(main.get(), row);
		Activity help = next(main.get());
		String url = shadowOf((WebView) help.findViewById(webView)).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "/companyopencustomer/mobile/customer-user/" + path, url);
		// Robolectric's WebView only records the URL, so the body is fetched from the stub
		// directly; the "\A" delimiter makes next() return the whole stream as one token.
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains(content));
		}
		click(help, R.id.rl_leftt_itle);
		backTo(main, help);
		assertTrue(text(main.get()).contains("检查新版本"));
	}

	@Test
	public void helpAndUserAgreementPagesReturnToAbout() throws Exception {
		openAbout();
		openPage(R.id.ll_use_help, R.id.wv_use_help, "user-guide", "<h2>使用帮助</h2>");
		openPage(R.id.rl_yhxy, R.id.wv_user_agreement, "agreement", "<h2>用户协议</h2>");
	}

	@Test
	public void hotlineDialsAndLogoutForgetsTheLogin() {
		// Logs in first so the logout button is present and visible.
		login("13800001420");
		MainActivity about = openAbout();
		click(about, R.id.ll_customer_service_telephone);
		// The hotline dialog appears synchronously on click, so no wait is needed before reading
		// it.
		AlertDialog hotline = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("客服热线", shadowOf(hotline).getTitle());
		assertEquals("400-000-0000", shadowOf(hotline).getMessage());
		press(hotline, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());

		View logout = about.findViewById(R.id.bt_cancle_login);
		assertEquals(View.VISIBLE, logout.getVisibility());
		// Opens the sliding menu before tapping logout; the later assertion shows logout also
		// closes it.
		click(about, R.id.rl_leftt_itle);
		click(about, R.id.bt_cancle_login);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录吗？", shadowOf(confirm).getMessage());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("退出成功", toast());
		assertEquals(View.GONE, logout.getVisibility());
		assertFalse(about.getSlidingMenu().isMenuShowing());
		// The default true would expose a missing key, so this proves the login flag was written
		// as false; the token is kept as an empty string rather than removed.
		assertFalse(prefs("customer").getBoolean("login_status", true));
		assertEquals("", prefs("customer").getString("accessToken", null));
		// With the login gone, opening the account menu item starts the login activity instead.
		menu(about, R.id.rb_my_acccount);
		assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
