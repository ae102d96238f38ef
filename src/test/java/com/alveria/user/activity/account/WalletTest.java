/*
 * Exercises the personal account screens against the stub. It checks the balance and settings
 * cached when the account menu opens, and the wallet history with refresh and paging. It also
 * covers Alipay recharge through the PayTask test hook, gift card recharge, and the validation,
 * server and offline messages. Each test first prepares backend state with the AppTest helpers,
 * then drives the UI. Each test logs in with its own phone number, so customers on the shared stub
 * stay apart.
 */
package com.alveria.user.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人账户 (issue 11): 余额与设置、钱包记录、支付宝充值、礼品卡充值 */
public class WalletTest extends AppTest {

	/** 主页菜单"个人账户" */
	private static ActivityController<MainActivity> openAccount() {
		// The controller is returned so that a test can pause and resume MainActivity to reload
		// the account. The wait for "元 | " means an amount with its unit is on screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		menu(controller.get(), R.id.rb_my_acccount);
		waitForText(controller.get(), "元 | ");
		return controller;
	}

	/** 我的账户 → 我的钱包 */
	private static MyAccountYuEActivity openWallet() {
		MainActivity main = openAccount().get();
		click(main, R.id.ll_my_account);
		return next(main);
	}

	@Test
	public void accountShowsBalanceCachesBindingAndOpensRows() {
		String id = login("13800000021");
		// The balance check below expects this card to credit 50.00.
		giftCard(id, "GC100001", "111111");
		ActivityController<MainActivity> controller = openAccount();
		MainActivity main = controller.get();
		System.out.println("== 我的账户: " + text(main));
		assertTrue(text(main).contains("50.00元"));
		SharedPreferences prefs = prefs("customer");
		// The default true means a missing key also fails, so isBinding must be present and false
		// before binding.
		assertFalse(prefs.getBoolean("isBinding", true));
		assertEquals("0", prefs.getString("accountType", null));
		assertEquals("1", prefs.getString("isEnableCollect", null));
		assertEquals("2000.00", prefs.getString("collectionMoneyMax", null));

		bindAccount(id, "13800000021", "zhang@alipay.cn");
		// Pause and resume make the page reload the account after binding. The preferences are
		// updated when the reply arrives, hence the wait.
		controller.pause().resume();
		waitUntil(() -> prefs.getBoolean("isBinding", false));
		assertEquals("zhang@alipay.cn", prefs.getString("receiverAccount", null));
		assertEquals("张三", prefs.getString("receiverName", null));
		assertEquals("1", prefs.getString("accountType", null));

		click(main, R.id.ll_my_account);
		// Each row passes the values just loaded as extras. getNextStartedActivity removes each
		// intent from the queue, so the second read sees the COD page's intent.
		Intent wallet = shadowOf(main).getNextStartedActivity();
		assertEquals(MyAccountYuEActivity.class.getName(), wallet.getComponent().getClassName());
		assertEquals("50.00", wallet.getStringExtra("customerBalance"));
		assertEquals("0", wallet.getStringExtra("accountApplyStatus"));
		click(main, R.id.ll_cod_money);
		Intent cod = shadowOf(main).getNextStartedActivity();
		assertEquals(MyAccountCollectingActivity.class.getName(), cod.getComponent().getClassName());
		assertEquals("0.00", cod.getStringExtra("collectBalance"));
		assertEquals("0", cod.getStringExtra("collectApplyStatus"));
	}

	@Test
	public void walletShowsHistoryRefreshesLoadsMoreAndOpensDetail() {
		String id = login("13800000022");
		// Eleven cards of 10 each, registered on the stub and then redeemed. After the withdrawal
		// of 5 below, the balance is 11 × 10 − 5 = 105.00.
		for (int i = 1; i <= 11; i++) {
			server.addGiftCard("W" + i, "1", "10");
			giftCard(id, "W" + i, "1");
		}
		bindAccount(id, "13800000022", "zhang@alipay.cn");
		action("accountApply", info("customerId", id, "applyMoney", "5"));
		MyAccountYuEActivity wallet = openWallet();
		waitForText(wallet, "- 5.00");
		// The year, then the month padded to two digits, with 年 and 月 after each.
		String month = LocalDate.now().getYear() + "年" + String.format("%02d", LocalDate.now().getMonthValue()) + "月";
		String shown = text(wallet);
		System.out.println("== 我的钱包: " + shown);
		assertTrue(shown.contains("105.00 | ") && shown.contains(month) && shown.contains("余额提现") && shown.contains("+ 10.00"));
		ListView list = (ListView) wallet.findViewById(R.id.lv_exchange_history);
		// Twelve records exist (11 recharges and 1 withdrawal); the first page leaves the count at
		// 11.
		assertEquals(11, list.getCount());

		// A failed load comes first, then the same load must still succeed; the count reaches 13
		// only after the successful one.
		failLoadMore(list);
		loadMore(list);
		waitUntil(() -> list.getCount() == 13);

		// A 13th record, W12 for +20, is added. Pull-to-refresh then resets the list to its first
		// page: the count is back to 11, the new record is shown and the balance is 105 + 20 =
		// 125.00.
		server.addGiftCard("W12", "1", "20");
		giftCard(id, "W12", "1");
		pull(list);
		waitForText(wallet, "+ 20.00");
		assertEquals(11, list.getCount());
		assertTrue(text(wallet).contains("125.00 | "));

		tap(list, 1);
		// peek leaves the intent queued, so next(wallet) can still open it. The tapped row is the
		// newest record, W12.
		Intent detail = shadowOf(wallet).peekNextStartedActivity();
		assertEquals("1", detail.getStringExtra("accountType"));
		assertEquals(id, detail.getStringExtra("customerId"));
		TradingDetialActivity trading = next(wallet);
		waitForText(trading, "+20.00元");
		System.out.println("== 交易详情: " + text(trading));
		assertTrue(text(trading).contains("礼品卡W12"));

		// With the account bound and a balance, this button shows a dialog. In rechargeWithAlipay,
		// where the account is unbound, it opens ReflectAccountBindActivity instead.
		click(wallet, R.id.bt_reflect);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void rechargeWithAlipayShowsSuccessThenWallet() {
		login("13800000023");
		MyAccountYuEActivity wallet = openWallet();
		click(wallet, R.id.bt_recharge);
		AccountPayMoneyActivity pay = next(wallet);
		// next(wallet) already took the recharge intent, so the intent read here is the one from
		// this click.
		click(wallet, R.id.bt_reflect);
		assertEquals(ReflectAccountBindActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		EditText amount = (EditText) pay.findViewById(R.id.et_pay_money);
		// The quick amounts and the typed amount stay in sync both ways: 200 ticks its box, typing
		// 500 moves the tick, and 123 matches no box and clears it.
		click(pay, R.id.ll_check_200);
		assertEquals("200", amount.getText().toString());
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_money_200)).isChecked());
		amount.setText("500");
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_money_500)).isChecked());
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_money_200)).isChecked());
		amount.setText("123");
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_money_500)).isChecked());

		// The first press, with no result queued, fails. Each queued PayTask result is then paired
		// with the toast the test expects for it.
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值失败");
		PayTask.setNextResult("resultStatus={8000};memo={};result={}");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值结果确认中");
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值成功");
		// The stub must accept the notification for the request data the page sent; the success
		// page then reports a balance of 123.00.
		assertTrue(server.payNotify(pay.accountInfo.requestData));

		chargeSuccessStatusActivity success = next(pay);
		String shown = text(success);
		System.out.println("== 充值成功: " + shown);
		assertTrue(shown.contains("充值成功!") && shown.contains("本次成功充值123元,账户余额123.00元"));
		// The success page opens the wallet on its own. Waiting with peek keeps that intent queued
		// for next(success).
		waitUntil(() -> shadowOf(success).peekNextStartedActivity() != null);
		MyAccountYuEActivity after = next(success);
		assertTrue(after.getIntent().getBooleanExtra("IsexchangeMoney", false));
		waitForText(after, "+ 123.00");
		System.out.println("== 充值后钱包: " + text(after));
		assertTrue(text(after).contains("123.00 | ") && text(after).contains("支付宝充值"));
	}

	@Test
	public void giftCardRechargesBalanceAndShowsSuccess() {
		login("13800000024");
		MyAccountYuEActivity wallet = openWallet();
		click(wallet, R.id.bt_recharge);
		AccountPayMoneyActivity pay = next(wallet);
		click(pay, R.id.tv_exchange_money);
		MyAccountGiftCardActivity gift = next(pay);
		((EditText) gift.findViewById(R.id.et_card_no)).setText("GC100002");
		((EditText) gift.findViewById(R.id.et_card_password)).setText("222222");
		click(gift, R.id.bt_sure_recharge);
		waitForToast("充值成功");
		// 300 ms of simulated time lets the gift card page finish after the toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(gift.isFinishing());
		chargeSuccessStatusActivity success = next(gift);
		System.out.println("== 礼品卡充值成功: " + text(success));
		assertTrue(text(success).contains("本次成功充值100.00元,账户余额100.00元"));
	}

	@Test
	public void emptyAmountOfflineAndServerMessagesAreShown() {
		login("13800000025");
		MyAccountYuEActivity wallet = openWallet();
		click(wallet, R.id.bt_recharge);
		AccountPayMoneyActivity pay = next(wallet);
		click(pay, R.id.bt_sure_pay_money);
		assertEquals("充值金额元", toast());
		((EditText) pay.findViewById(R.id.et_pay_money)).setText("0");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值金额有误");

		click(pay, R.id.tv_exchange_money);
		MyAccountGiftCardActivity gift = next(pay);
		((EditText) gift.findViewById(R.id.et_card_no)).setText("GC999999");
		click(gift, R.id.bt_sure_recharge);
		waitForToast("礼品卡不存在");
		assertFalse(gift.isFinishing());

		offline();
		ShadowToast.reset();
		menu(start(MainActivity.class), R.id.rb_my_acccount);
		// No wait is needed: the toast is already there once the menu switch has idled, before any
		// request is made.
		assertEquals("请检查网络链接", toast());
		ShadowToast.reset();
		start(MyAccountYuEActivity.class);
		assertEquals("请检查网络链接", toast());
	}
}
