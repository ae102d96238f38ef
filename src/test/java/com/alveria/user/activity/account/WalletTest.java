package com.alveria.user.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人账户 (issue 11): 余额与设置、钱包记录、支付宝充值、礼品卡充值 */
public class WalletTest extends AppTest {

	private static Map<String, String> info(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void giftCard(String customerId, String cardNo, String password) {
		action("giftCardRecharge", info("customerId", customerId, "cardNo", cardNo, "cardPassword", password));
	}

	private static void bind(String customerId, String phone) {
		action("getVerifyCode", info("customerId", customerId, "type", "bind"));
		action("bindReceiverAccount", info("customerId", customerId, "receiverAccount", "zhang@alipay.cn", "receiverName", "张三",
				"verifyCode", server.lastCode(phone)));
	}

	/** 主页菜单"个人账户" */
	private static ActivityController<MainActivity> openAccount() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		((RadioButton) controller.get().findViewById(R.id.rb_my_acccount)).setChecked(true);
		waitForText(controller.get(), "元 | ");
		return controller;
	}

	/** 我的账户 → 我的钱包 */
	private static MyAccountYuEActivity openWallet() {
		MainActivity main = openAccount().get();
		click(main, R.id.ll_my_account);
		return next(main);
	}

	private static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void drag(ListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void accountShowsBalanceCachesBindingAndOpensRows() {
		String id = login("13800000021");
		giftCard(id, "GC100001", "111111");
		ActivityController<MainActivity> controller = openAccount();
		MainActivity main = controller.get();
		System.out.println("== 我的账户: " + text(main));
		assertTrue(text(main).contains("50.00元"));
		SharedPreferences prefs = main.getSharedPreferences("customer", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("isBinding", true));
		assertEquals("0", prefs.getString("accountType", null));
		assertEquals("1", prefs.getString("isEnableCollect", null));
		assertEquals("2000.00", prefs.getString("collectionMoneyMax", null));

		bind(id, "13800000021");
		controller.pause().resume();
		waitUntil(() -> prefs.getBoolean("isBinding", false));
		assertEquals("zhang@alipay.cn", prefs.getString("receiverAccount", null));
		assertEquals("张三", prefs.getString("receiverName", null));
		assertEquals("1", prefs.getString("accountType", null));

		click(main, R.id.ll_my_account);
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
		for (int i = 1; i <= 11; i++) {
			server.addGiftCard("W" + i, "1", "10");
			giftCard(id, "W" + i, "1");
		}
		bind(id, "13800000022");
		action("accountApply", info("customerId", id, "applyMoney", "5"));
		MyAccountYuEActivity wallet = openWallet();
		waitForText(wallet, "- 5.00");
		String month = LocalDate.now().getYear() + "年" + String.format("%02d", LocalDate.now().getMonthValue()) + "月";
		String shown = text(wallet);
		System.out.println("== 我的钱包: " + shown);
		assertTrue(shown.contains("105.00 | ") && shown.contains(month) && shown.contains("余额提现") && shown.contains("+ 10.00"));
		ListView list = (ListView) wallet.findViewById(R.id.lv_exchange_history);
		assertEquals(11, list.getCount());

		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 250, 50);
		waitUntil(() -> list.getCount() == 13);

		server.addGiftCard("W12", "1", "20");
		giftCard(id, "W12", "1");
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 50, 450);
		waitForText(wallet, "+ 20.00");
		assertEquals(11, list.getCount());
		assertTrue(text(wallet).contains("125.00 | "));

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(wallet).peekNextStartedActivity();
		assertEquals("1", detail.getStringExtra("accountType"));
		assertEquals(id, detail.getStringExtra("customerId"));
		TradingDetialActivity trading = next(wallet);
		waitForText(trading, "+20.00元");
		System.out.println("== 交易详情: " + text(trading));
		assertTrue(text(trading).contains("礼品卡W12"));

		click(wallet, R.id.bt_reflect);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void rechargeWithAlipayShowsSuccessThenWallet() {
		login("13800000023");
		MyAccountYuEActivity wallet = openWallet();
		click(wallet, R.id.bt_recharge);
		AccountPayMoneyActivity pay = next(wallet);
		click(wallet, R.id.bt_reflect);
		assertEquals(ReflectAccountBindActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		EditText amount = (EditText) pay.findViewById(R.id.et_pay_money);
		click(pay, R.id.ll_check_200);
		assertEquals("200", amount.getText().toString());
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_money_200)).isChecked());
		amount.setText("500");
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_money_500)).isChecked());
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_money_200)).isChecked());
		amount.setText("123");
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_money_500)).isChecked());

		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值失败");
		PayTask.setNextResult("resultStatus={8000};memo={};result={}");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值结果确认中");
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值成功");
		assertTrue(server.payNotify(pay.accountInfo.requestData));

		chargeSuccessStatusActivity success = next(pay);
		String shown = text(success);
		System.out.println("== 充值成功: " + shown);
		assertTrue(shown.contains("充值成功!") && shown.contains("本次成功充值123元,账户余额123.00元"));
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
		assertEquals("充值金额元", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.et_pay_money)).setText("0");
		click(pay, R.id.bt_sure_pay_money);
		waitForToast("充值金额有误");

		click(pay, R.id.tv_exchange_money);
		MyAccountGiftCardActivity gift = next(pay);
		((EditText) gift.findViewById(R.id.et_card_no)).setText("GC999999");
		click(gift, R.id.bt_sure_recharge);
		waitForToast("礼品卡不存在");
		assertFalse(gift.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) wallet.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_my_acccount)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请检查网络链接", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		start(MyAccountYuEActivity.class);
		assertEquals("请检查网络链接", ShadowToast.getTextOfLatestToast());
	}
}
