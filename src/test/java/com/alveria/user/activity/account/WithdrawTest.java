/*
 * Walks through the withdrawal and payout account flows against the stub. It covers withdrawing
 * the wallet balance, binding an account with an SMS code, and the agreement page with its retry
 * view. It also covers unbinding after confirmation, withdrawing cash-on-delivery money and paging
 * the COD list after a failure. Further tests cover wrong codes, the resend countdown, the
 * withdrawal cap and the offline message. Each test logs in with its own phone number and prepares
 * balance and binding through rechargeAndBind before opening any screen.
 */
package com.alveria.user.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 提现、提现账户绑定与解绑、代收货款 (issue 12) */
public class WithdrawTest extends AppTest {

	/** 后台准备: 礼品卡充值, 用短信验证码绑定提现账户 */
	private static void rechargeAndBind(String id, String phone, String card, String password) {
		// A null card skips the recharge, so the account is bound with a zero balance.
		if (card != null) {
			giftCard(id, card, password);
		}
		bindAccount(id, phone, "zs@example.com");
	}

	/** 主页菜单 "个人账户" */
	private static MainActivity myAccount(String balance) {
		// Waits for the given balance followed by 元, so later clicks work on loaded data.
		MainActivity main = start(MainActivity.class);
		menu(main, R.id.rb_my_acccount);
		waitForText(main, balance + "元");
		return main;
	}

	@Test
	public void withdrawsTheBalanceAndGoesBackToTheWallet() {
		String id = login("13812000001");
		rechargeAndBind(id, "13812000001", "GC100001", "111111");
		MainActivity main = myAccount("50.00");
		click(main, R.id.ll_my_account);
		// The wallet's controller is kept so the wallet can be paused and resumed to reload after
		// the withdrawal.
		ActivityController<MyAccountYuEActivity> wallet = open(main);
		waitForText(wallet.get(), "礼品卡充值");
		click(wallet.get(), R.id.bt_reflect);
		ReflectMoneyActivity reflect = next(wallet.get());
		waitForText(reflect, "50.00元");
		assertTrue(text(reflect).contains("张三 zs@example.com"));
		type(reflect, R.id.et_reflect_money, "20");
		click(reflect, R.id.bt_sure_reflect);
		// The dialog appears only after the network reply, so both its presence and its message
		// are polled.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "提现申请已提交".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitUntil(reflect::isFinishing);
		// Reloading shows the withdrawal record and a balance of 50.00 − 20 = 30.00.
		wallet.pause().resume();
		waitForText(wallet.get(), "余额提现");
		assertTrue(text(wallet.get()).contains("30.00"));
	}

	@Test
	public void bindsAnAccountWithTheSmsCodeAndShowsTheAgreement() throws Exception {
		String id = login("13812000002");
		MainActivity main = myAccount("0.00");
		click(main, R.id.ll_my_account);
		MyAccountYuEActivity wallet = next(main);
		click(wallet, R.id.bt_reflect);
		ReflectAccountBindActivity bind = next(wallet);
		type(bind, R.id.et_receiver_account, "ls@example.com");
		type(bind, R.id.et_receiver_name, "李四");
		click(bind, R.id.bt_get_code);
		// After a code is requested, the button hides and the countdown row shows. "59" appearing
		// means the count has ticked once from 60.
		waitUntil(() -> bind.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bind.findViewById(R.id.bt_get_code).getVisibility());
		waitForText(bind, "59");
		type(bind, R.id.et_verify_code, server.lastCode("13812000002"));
		click(bind, R.id.bt_sure_bind);
		waitUntil(bind::isFinishing);
		ReflectAccountBindSuccessActivity success = next(bind);
		assertTrue(text(success).contains("ls@example.com | 李四"));
		assertTrue(prefs("customer").getBoolean("isBinding", false));
		// Checks the stub's stored accountType as well as the page.
		assertEquals("1", action("getCustomerPurse", info("customerId", id)).get("accountType").getAsString());

		// The agreement link was clicked on the bind page, so its intent is queued there for
		// next(bind).
		click(bind, R.id.tv_agreement);
		AliPayAgreementActivity agreement = next(bind);
		WebView web = (WebView) agreement.findViewById(R.id.wv_user_help);
		String page = server.baseUrl() + "/companyopencustomer/mobile/customer-user/account-bind";
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).wasClearCacheCalled());
		// Fetches the same URL directly from the stub to check that it serves the agreement text.
		try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains("支付宝提现账户绑定协议"));
		}
		// Calls the page's WebViewClient directly to simulate a load error. The page swaps the web
		// view for rl_kong; tapping rl_kong clears the web view, shows it again and reloads the
		// same URL.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, agreement.findViewById(R.id.rl_kong).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		click(agreement, R.id.rl_kong);
		assertTrue(shadowOf(web).wasClearViewCalled());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void unbindsAfterTheConfirmDialogAndReturnsToTheWallet() {
		String id = login("13812000003");
		rechargeAndBind(id, "13812000003", null, null);
		MainActivity main = myAccount("0.00");
		click(main, R.id.ll_my_account);
		MyAccountYuEActivity wallet = next(main);
		click(wallet, R.id.bt_reflect);
		ReflectMoneyActivity reflect = next(wallet);
		waitForText(reflect, "张三 zs@example.com");
		click(reflect, R.id.tv_receiver_account);
		ReflectAccountBindSuccessActivity bound = next(reflect);
		assertTrue(text(bound).contains("zs@example.com | 张三"));
		click(bound, R.id.bt_remove_binding);
		RemoveBindingActivity remove = next(bound);
		click(remove, R.id.bt_get_code);
		waitUntil(() -> remove.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE);
		type(remove, R.id.et_verify_code, server.lastCode("13812000003"));
		// The confirm dialog appears at once; the unbind request goes out only after the positive
		// button is pressed.
		click(remove, R.id.bt_remove_binding);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定解除绑定吗?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		waitUntil(remove::isFinishing);
		assertEquals("解绑成功", toast());
		// Unbinding also finishes the bound-account page. The return intent carries
		// FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing wallet forward instead of
		// stacking another one.
		assertTrue(bound.isFinishing());
		Intent back = shadowOf(remove).getNextStartedActivity();
		assertEquals(MyAccountYuEActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertFalse(prefs("customer").getBoolean("isBinding", true));
		assertEquals("0", action("getCustomerPurse", info("customerId", id)).get("accountType").getAsString());
	}

	@Test
	public void withdrawsCashOnDeliveryMoneyAndReturnsToTheList() {
		String id = login("13812000004");
		rechargeAndBind(id, "13812000004", null, null);
		String order = order(id, "张三", "collectionCharges", "80");
		// Moves the order through these stub statuses in the listed order; the COD list is then
		// expected to show an 80.00 credit.
		for (int status : new int[] { 102, 103, 105 }) {
			server.moveOrder(order, status);
		}
		MainActivity main = myAccount("0.00");
		click(main, R.id.ll_cod_money);
		ActivityController<MyAccountCollectingActivity> list = open(main);
		waitForText(list.get(), "代收货款入账");
		assertTrue(text(list.get()).contains("80.00"));
		assertTrue(text(list.get()).contains("+ 80.00"));
		click(list.get(), R.id.bt_reflect);
		CollectAccountReflectActivity reflect = next(list.get());
		// Submitting with no amount gives the prompt toast; 30 of the 80 collected then leaves
		// 50.00 after the reload.
		click(reflect, R.id.bt_sure_bind);
		assertEquals("请输入提现金额", toast());
		type(reflect, R.id.et_reflect_money, "30");
		click(reflect, R.id.bt_sure_bind);
		waitUntil(reflect::isFinishing);
		Intent back = shadowOf(reflect).getNextStartedActivity();
		assertEquals(MyAccountCollectingActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		list.pause().resume();
		waitForText(list.get(), "代收货款提现");
		assertTrue(text(list.get()).contains("50.00"));
	}

	@Test
	public void codListLoadsTheFailedPageAgain() {
		String id = login("13812000009");
		// Eleven COD orders of 1 each. The first page count is 11, and loading more after a failed
		// attempt brings it to 12.
		for (int i = 0; i < 11; i++) {
			String order = order(id, "张三", "collectionCharges", "1");
			for (int status : new int[] { 102, 103, 105 }) {
				server.moveOrder(order, status);
			}
		}
		ListView list = (ListView) start(MyAccountCollectingActivity.class).findViewById(R.id.lv_exchange_history);
		waitUntil(() -> list.getCount() == 11);
		failLoadMore(list);
		loadMore(list);
		waitUntil(() -> list.getCount() == 12);
	}

	@Test
	public void refusesAWrongCodeWithTheServersMessage() {
		String id = login("13812000005");
		rechargeAndBind(id, "13812000005", null, null);
		ReflectAccountBindActivity bind = start(ReflectAccountBindActivity.class);
		click(bind, R.id.bt_get_code);
		waitUntil(() -> server.lastCode("13812000005") != null);
		// Picks whichever of the two codes differs from the one issued, so the code entered is
		// always wrong.
		String wrong = "000000".equals(server.lastCode("13812000005")) ? "111111" : "000000";
		type(bind, R.id.et_receiver_account, "ww@example.com");
		type(bind, R.id.et_receiver_name, "王五");
		type(bind, R.id.et_verify_code, wrong);
		click(bind, R.id.bt_sure_bind);
		waitForToast("验证码错误");
		assertFalse(bind.isFinishing());
		ShadowToast.reset();
		// The remove page is started fresh, without requesting a code. The wrong code is refused
		// only after the confirm dialog is accepted, and the stub still holds the original
		// account.
		RemoveBindingActivity remove = start(RemoveBindingActivity.class);
		type(remove, R.id.et_verify_code, wrong);
		click(remove, R.id.bt_remove_binding);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast("验证码错误");
		assertFalse(remove.isFinishing());
		assertEquals("zs@example.com", action("getCustomerPurse", info("customerId", id)).get("receiverAccount").getAsString());
	}

	@Test
	public void countdownGivesTheButtonBackAtZero() {
		login("13812000006");
		ReflectAccountBindActivity bind = start(ReflectAccountBindActivity.class);
		click(bind, R.id.bt_get_code);
		waitUntil(() -> bind.countdownTimer != null);
		// Cuts the remaining count to 2, so the test does not wait the full countdown. At zero the
		// button comes back and the counter resets to 60.
		bind.countdownSeconds = 2;
		waitUntil(() -> bind.getCodeButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bind.countdownLabel.getVisibility());
		assertEquals(60, bind.countdownSeconds);
		RemoveBindingActivity remove = start(RemoveBindingActivity.class);
		click(remove, R.id.bt_get_code);
		waitUntil(() -> remove.timer != null);
		remove.countdown = 2;
		waitUntil(() -> remove.resendLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, remove.countdownLayout.getVisibility());
	}

	@Test
	public void capsTheWithdrawalAmount() {
		String id = login("13812000007");
		rechargeAndBind(id, "13812000007", "GC100003", "333333");
		ReflectMoneyActivity reflect = start(ReflectMoneyActivity.class);
		waitForText(reflect, "200.00元");
		// Typing 201 against a 200.00 balance shows the cap toast, and the field is cut back to
		// "20". personApplyLimit in initdata then lowers the cap to 30, so 31 is refused.
		type(reflect, R.id.et_reflect_money, "201");
		assertEquals("提现金额不能大于200", toast());
		assertEquals("20", shown(reflect, R.id.et_reflect_money));
		prefs("initdata").edit().putString("personApplyLimit", "30").commit();
		reflect = start(ReflectMoneyActivity.class);
		waitForText(reflect, "200.00元");
		type(reflect, R.id.et_reflect_money, "31");
		assertEquals("提现金额不能大于30", toast());
	}

	@Test
	public void offlineAsksToCheckTheNetwork() {
		login("13812000008");
		offline();
		start(MyAccountCollectingActivity.class);
		assertEquals("请检查网络链接", toast());
		// Offline shows only the toast; no dialog of any kind is opened.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
