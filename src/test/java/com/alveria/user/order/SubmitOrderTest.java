/*
 * Tests the confirm-order screen: submitting, payer and payment choice, pickup time, the route
 * map, checks before submitting, the login prompt and coupons, and Alipay through the PayTask test
 * double. The static helpers build the shared path: home() fills sender and recipient on the main
 * screen, toSubmit() presses "next" and opens SubmitOrderActivity, and pay() makes a choice on the
 * selection screen and resumes the form so it reads that choice. The two fixed coordinates give
 * the 11.3 km and 28.0 price asserted throughout.
 */
package com.alveria.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.account.chargeSuccessStatusActivity;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.activity.order.ExchangeCouponsActivity;
import com.alveria.user.activity.order.RoutePlanningActivity;
import com.alveria.user.activity.order.SendAndRecipentInfoActivity;
import com.alveria.user.activity.order.SubmitOrderActivity;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.view.DateTimePickerDialog;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** 确认订单、选择付款、预约取件、路线、结果页与支付宝支付 (issue 7) */
public class SubmitOrderTest extends AppTest {

	/** 首页填寄件人和收件人 (地图选点以其返回结果代替) */
	static ActivityController<MainActivity> home() {
		// setup() takes the activity through create, start and resume before the rows are clicked.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		person(main, R.id.ll_send_click, "张三", "13800000011", "北京市东城区天安门", "39.915,116.404");
		person(main, R.id.ll_recipent_click, "李四", "13800000012", "北京市海淀区中关村", "39.984,116.307");
		return main;
	}

	/**
	 * The address picker's result is fed straight back with request code 10, an address text and a
	 * "lat,lng" location, in place of the map screen.
	 */
	static void person(ActivityController<MainActivity> main, int row, String name, String phone, String address, String location) {
		click(main.get(), row);
		SendAndRecipentInfoActivity p = next(main.get());
		type(p, R.id.et_send_recipient_name, name);
		type(p, R.id.et_send_recipient_phone, phone);
		((EditText) p.findViewById(R.id.et_send_recipient_address_detail)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		click(p, R.id.tv_send_recipient_address);
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), 10,
				new Intent().putExtra("addressDate", address).putExtra("location", location));
		click(p, R.id.bt_send_recipient_save);
		// Pausing and resuming main lets the home screen reread the saved person. waitUntil with a
		// condition that is already true is called only for the idling it does.
		main.pause().resume();
		waitUntil(() -> true);
	}

	/** 首页 "下一步" 打开确认订单 */
	static ActivityController<SubmitOrderActivity> toSubmit() {
		MainActivity main = home().get();
		// "Next" starts the confirm screen asynchronously, so the test waits for the started
		// intent before open() builds its controller.
		click(main, R.id.bt_send_next);
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return open(main);
	}

	/** 选择付款人与支付方式, 回到确认订单 */
	static void pay(ActivityController<SubmitOrderActivity> submit, int payer, int method) {
		// payer and method are view ids on the selection screen. Confirming must finish that
		// screen, and the pause/resume makes the form show the choice.
		click(submit.get(), R.id.ll_pay_style);
		Activity select = next(submit.get());
		click(select, payer);
		click(select, method);
		click(select, R.id.bt_pay_sure);
		assertTrue(select.isFinishing());
		submit.pause().resume();
	}

	static String hint(Activity activity, int id) {
		// String.valueOf turns a missing hint into "null" instead of throwing.
		return String.valueOf(((TextView) activity.findViewById(id)).getHint());
	}

	@Test
	public void submitsCashOrderAndShowsSuccessScreenThenDetail() {
		String customerId = login("13800000021");
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		SubmitOrderActivity form = submit.get();
		String shown = text(form);
		assertTrue(shown, shown.contains("11.3公里") && shown.contains("28.0") && shown.contains("张三")
				&& shown.contains("北京市海淀区中关村"));
		// A logged-in customer without coupons sees "不可用" as the coupon hint.
		assertEquals("不可用", hint(form, R.id.tv_coupon_context));
		type(form, R.id.et_item_name, "文件");
		type(form, R.id.tv_daishou_money, "100");
		type(form, R.id.et_infomation, "轻放");
		pay(submit, R.id.ll_pay_sender, R.id.tv_pay_cash);
		assertTrue(text(form).contains("寄件人付款-现金支付"));

		click(form, R.id.bt_add_new_address);
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		String orderId = server.lastOrderId();
		JsonObject order = action("getOrderDetail", info("customerId", customerId, "orderId", orderId)).getAsJsonObject("orderInfo");
		// By this test, sender pays cash is sent as paymentType 1 and mailPayment 0, with the
		// collection amount, memo and price stored as entered.
		assertEquals("文件|100|轻放|1|0|28.0", order.get("itemName").getAsString() + "|" + order.get("collectionCharges").getAsString()
				+ "|" + order.get("memoInfo").getAsString() + "|" + order.get("paymentType").getAsString() + "|"
				+ order.get("mailPayment").getAsString() + "|" + order.get("factMoney").getAsString());

		// A successful submit finishes the form and opens a success screen. That screen then
		// starts the order detail with successIn set.
		Activity done = next(form);
		assertTrue(form.isFinishing());
		assertTrue(text(done), text(done).contains("订单提交成功! | 正在匹配最近的快送员"));
		waitUntil(() -> shadowOf(done).peekNextStartedActivity() != null);
		Intent detail = shadowOf(done).getNextStartedActivity();
		assertEquals(WaitRecieveOrderDetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderId, detail.getStringExtra("orderId"));
		assertTrue(detail.getBooleanExtra("successIn", false));
	}

	@Test
	public void picksPickupTimeAndShowsRoute() {
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		SubmitOrderActivity form = submit.get();
		click(form, R.id.ll_yuyue);
		// Choosing an appointment shows the pickup-time row; confirming the picker writes a
		// "yyyy-MM-dd HH:mm" time.
		assertTrue(text(form).contains("揽件时间："));
		click(form, R.id.ll_get_item_time);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof DateTimePickerDialog);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		press(picker, AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> shown(form, R.id.tv_qujian_time).length() > 0);
		assertTrue(text(form), shown(form, R.id.tv_qujian_time)
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// 取不到服务器时间时用手机时间; 清除即清空
		System.setProperty("eks.server", "http://127.0.0.1:1");
		try {
			click(form, R.id.ll_get_item_time);
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof DateTimePickerDialog
					&& ShadowAlertDialog.getLatestAlertDialog() != picker);
		} finally {
			System.setProperty("eks.server", server.baseUrl());
		}
		// The neutral button clears the chosen time.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		waitUntil(() -> shown(form, R.id.tv_qujian_time).length() == 0);

		click(form, R.id.rl_distance_map);
		ActivityController<RoutePlanningActivity> route = open(form);
		// Waits, through private fields, until the route has been drawn on the map. The distance
		// field is in metres, so 11300 / 1000.0 = 11.3 km.
		waitUntil(() -> !((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(route.get(), "baiduMap"), "overlays")).isEmpty());
		assertEquals(11.3, ((int) ReflectionHelpers.getField(route.get(), "distance")) / 1000.0, 0.1);
	}

	@Test
	public void checksBeforeSubmitAndServerMessage() {
		login("13800000022");
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		SubmitOrderActivity form = submit.get();
		// Checks come in order: item name first, then payer.
		click(form, R.id.bt_add_new_address);
		assertEquals("请输入物品名称", toast());
		type(form, R.id.et_item_name, "文件");
		click(form, R.id.bt_add_new_address);
		assertEquals("请选择支付人", toast());
		// "." on its own and an amount above 2000.0 are refused. After typing "3000", the field
		// keeps "300", so the digit that crossed the limit is dropped.
		type(form, R.id.tv_daishou_money, ".");
		type(form, R.id.tv_daishou_money, "3000");
		assertEquals("代收金额不能超过2000.0", toast());
		assertEquals("300", shown(form, R.id.tv_daishou_money));

		pay(submit, R.id.ll_pay_sender, R.id.tv_pay_balance);
		// Offline, submitting gives the network toast before any request is sent.
		NetworkInfo network = offline();
		click(form, R.id.bt_add_new_address);
		assertEquals("请检查网络连接", toast());
		online(network);

		click(form, R.id.bt_add_new_address);
		// A server refusal leaves the submit button enabled so the customer can choose another
		// method.
		waitForToast("账户余额不足，请充值或选择其他支付方式");
		assertTrue(form.findViewById(R.id.bt_add_new_address).isEnabled());

		// 返回: 10001 带 quickOrder, 输入留在下单参数里, 再进来仍在
		click(form, R.id.rl_leftt_itle);
		assertEquals(10001, shadowOf(form).getResultCode());
		assertEquals("quickOrder", shadowOf(form).getResultIntent().getStringExtra("result"));
		// A fresh SubmitOrderActivity shows the earlier item, amount and payment choice, because
		// they were kept in the order parameters.
		SubmitOrderActivity again = start(SubmitOrderActivity.class);
		assertTrue(text(again), text(again).contains("文件 | 300 | 寄件人付款-余额支付"));
	}

	@Test
	public void asksLoginThenReasksPriceAndOpensCoupons() {
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		SubmitOrderActivity form = submit.get();
		// With nobody logged in, the coupon row opens LoginActivity tagged "conpon", and
		// submitting opens it tagged "submit2login".
		assertEquals("登录后可选择", hint(form, R.id.tv_coupon_context));
		click(form, R.id.ll_coupon_select);
		Intent couponLogin = shadowOf(form).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), couponLogin.getComponent().getClassName());
		assertEquals("conpon", couponLogin.getStringExtra("result"));

		type(form, R.id.et_item_name, "文件");
		pay(submit, R.id.ll_pay_recipient, R.id.tv_pay_cash);
		assertTrue(text(form).contains("收件人付款-现金支付"));
		click(form, R.id.bt_add_new_address);
		Activity login = next(form);
		assertEquals("submit2login", login.getIntent().getStringExtra("result"));
		signIn(login, "13800000023");
		backTo(submit, login);
		// After signing in and returning, the form asks for the price again, and the coupon hint
		// changes to "不可用" for this new customer.
		waitUntil(() -> "不可用".equals(hint(form, R.id.tv_coupon_context)));

		click(form, R.id.ll_coupon_select);
		assertEquals(ExchangeCouponsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void alipayFailedConfirmingAndPaid() {
		login("13800000024");
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		SubmitOrderActivity form = submit.get();
		type(form, R.id.et_item_name, "文件");
		pay(submit, R.id.ll_pay_sender, R.id.tv_pay_alipay);
		// A null result is a failed payment, resultStatus 8000 means still confirming and 9000
		// means paid. Only the paid case disables the submit button and opens the result screen;
		// the memo field is cleared after it.
		String[] results = { null, "resultStatus={8000};memo={};result={}", "resultStatus={9000};memo={};result={}" };
		String[] toasts = { "支付失败,订单未提交成功,请重新提交", "支付结果确认中", "支付成功" };
		for (int i = 0; i < 3; i++) {
			PayTask.setNextResult(results[i]);
			click(form, R.id.bt_add_new_address);
			waitForToast(toasts[i]);
			assertEquals(i < 2, form.findViewById(R.id.bt_add_new_address).isEnabled());
		}
		Intent done = shadowOf(form).getNextStartedActivity();
		assertEquals(chargeSuccessStatusActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(server.lastOrderId(), done.getStringExtra("orderId"));
		assertEquals("", shown(form, R.id.et_infomation));

		// 三单都未经支付宝通知已付: 待接单里没有; 通知最后一单已付后, 首页计数与待接单只有它
		MainActivity main = start(MainActivity.class);
		OrderListTest.openMyOrders(main);
		OrderListTest.waitShows(main, 0, "暂时没有待接的订单哦~");
		// The payment notify is built from the form's last request data, read by reflection. Until
		// then, none of the submitted orders appear on the waiting tab; after it, the home count
		// is 1 and the tab shows the order under sender 张三.
		assertTrue(server.payNotify(ReflectionHelpers.getField(ReflectionHelpers.getField(form, "submitOrderInfo"), "requestData")));
		menu(main, R.id.rb_quick_order);
		waitUntil(() -> "1".equals(shown(main, R.id.tv_wait_order_number)));
		OrderListTest.openMyOrders(main);
		OrderListTest.waitShows(main, 0, "[张三]");
	}
}
