/*
 * Checks the main activity's sliding menu, its back key handling and the price page. The first
 * test walks the back presses from About to home, from an open menu to a closed one, then to an
 * exit prompt whose confirm finishes a second started activity as well and empties
 * BaseActivity.activityList. The second test loads the price page, reads its body from the stub,
 * then calls the WebViewClient callbacks by hand to show the error view and the retry path.
 * exitDialog is the shared back-press-to-prompt step.
 */
package com.alveria.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.base.BaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 菜单 (issue 14): 标题栏开关菜单; 返回键回首页、关菜单或问是否退出, "确定"关闭所有页面; "价格"页及出错界面 */
public class MenuTest extends AppTest {

	private static AlertDialog exitDialog(MainActivity main) {
		// With home showing and the menu closed, a back press must raise the exit prompt; the
		// dialog is returned for the caller to press.
		back(main);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出程序?", shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void titleBarTogglesMenuAndBackGoesHomeClosesMenuThenAsksToExit() {
		MainActivity main = start(MainActivity.class);
		// A second activity is open so the test can show that confirming exit finishes it too.
		LoginActivity other = start(LoginActivity.class);
		SlidingMenu menu = main.getSlidingMenu();
		click(main, R.id.rl_leftt_itle);
		assertTrue(menu.isMenuShowing());
		click(main, R.id.rl_leftt_itle);
		assertFalse(menu.isMenuShowing());

		menu(main, R.id.rb_about);
		waitForText(main, "检查新版本");
		// Back from About returns to the home content, with the quick-order button checked again.
		back(main);
		assertTrue(text(main).contains("请填写寄件人信息"));
		assertTrue(((RadioButton) main.findViewById(R.id.rb_quick_order)).isChecked());
		click(main, R.id.rl_leftt_itle);
		// Back with the menu open only closes the menu.
		back(main);
		assertFalse(menu.isMenuShowing());

		AlertDialog exit = exitDialog(main);
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		press(exitDialog(main), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
		assertTrue(BaseActivity.activityList.isEmpty());
	}

	@Test
	public void pricePageShowsTheServersPriceListOrItsErrorView() throws Exception {
		MainActivity main = start(MainActivity.class);
		menu(main, R.id.rb_eks_price);
		waitUntil(() -> main.findViewById(R.id.wv_eks_price) != null);
		WebView web = (WebView) main.findViewById(R.id.wv_eks_price);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "/companyopencustomer/mobile/customer-user/price", url);
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("<td>起步价（3公里、5公斤以内）</td><td>10元</td>"));
		}
		// 后台不可达: WebView 报错后结束加载
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Robolectric's WebView never loads, so the error and finish callbacks are called directly
		// in the order a failing load would produce.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
		client.onPageFinished(web, url);
		View error = main.findViewById(R.id.rl_kong);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		// 点出错界面重新加载, 这次加载成功: 缩放后 1 秒显示
		click(main, R.id.rl_kong);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, url);
		// After a load that finishes without error, the page runs a zoom script through loadUrl,
		// so the last loaded URL becomes the script; the view stays hidden until one second of
		// main looper time passes.
		assertEquals("javascript:document.body.style.zoom=0.45;", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, error.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
