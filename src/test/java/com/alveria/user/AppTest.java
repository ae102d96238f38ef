/*
 * Shared base for the Robolectric UI tests. Once per class it starts an EksServer stub and points
 * the eks.server system property at it, and before each test it grants permissions and sets a
 * device id. Its helpers start activities or follow their started intents, click, type and read
 * visible text, and toggle connectivity. They also seed backend data by posting actions straight
 * to the stub's mobile endpoint. Action helpers such as click, menu, back, press and tap idle the
 * main looper afterward; waitUntil also sleeps in real time so background network threads can post
 * their replies.
 */
package com.alveria.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alveria.stub.EksServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 测试基类: 启动后台替身, eks.server 指向它, 驱动真实页面的小工具 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Shared by every test in the subclass: set in startServer, and used for baseUrl, lastCode and
	 * the other stub calls.
	 */
	protected static EksServer server;

	@BeforeClass
	public static void startServer() {
		server = EksServer.start(0);
		// failLoadMore and StartTest repoint this property at a loopback address on port 1 so that
		// requests fail, then restore it to this value.
		System.setProperty("eks.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Cleared so that a later test class does not inherit the URL of a stopped server.
		System.clearProperty("eks.server");
	}

	@Before
	public void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// 一部有 IMEI 的手机 (版本检查把 imei 作为表单字段发送)
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	/** 运行主线程, 直到条件成立 (网络回调在主线程上到达) */
	protected static void waitUntil(BooleanSupplier condition) {
		// A 30-second wall-clock deadline. Each pass idles the main looper to run posted
		// callbacks, then sleeps 20 ms of real time so network threads can finish. Other helpers
		// call waitUntil(() -> true) to get exactly one idle pass.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that becomes true on the last pass still
			// succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 等待页面显示某段文字 */
	protected static void waitForText(Activity activity, String text) {
		waitUntil(() -> text(activity).contains(text));
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		// setup() drives create, start, resume and visible, so the returned activity is already on
		// screen.
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 打开 from 启动的下一个页面 */
	protected static <T extends Activity> T next(Activity from) {
		// The explicit type argument is needed because T is known only from the caller's
		// assignment; a wrong target type fails there with ClassCastException.
		return AppTest.<T>open(from).get();
	}

	/** 打开 from 启动的下一个页面, 返回其控制器 (返回该页时 pause/resume) */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> open(Activity from) {
		// Takes the oldest queued start request and removes it from the queue, so two calls in a
		// row open two different intents. If nothing was started, the test fails instead of
		// getting null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			// The class comes from the intent's component, so this works only for explicit
			// intents. The intent itself is passed on, so the new activity sees its extras.
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 子页面已关闭: 父页面暂停, 收到子页面的结果, 重新显示 */
	protected static void backTo(ActivityController<? extends Activity> parent, Activity child) {
		// Pause before delivering the result and resume after, so the parent goes through onPause,
		// onActivityResult and onResume in the usual order.
		parent.pause();
		returnTo(parent.get(), child);
		parent.resume();
		waitUntil(() -> true);
	}

	/** 子页面已关闭, 把它的结果交回打开它的页面 */
	protected static void returnTo(Activity parent, Activity child) {
		// Only a finished child has a result to return; a child that is still open fails the test
		// here.
		if (!child.isFinishing()) {
			throw new AssertionError(child.getClass().getSimpleName() + " not finished");
		}
		// The child's own start intent tells the parent's shadow which of its pending requests
		// this result answers.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** 页面上所有可见文字 */
	protected static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		// Starts at the decor view, so text from the whole window is collected.
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Depth-first and in order: each non-empty TextView (including buttons and edit fields) adds
	 * its text followed by " | ". A view that is not VISIBLE is skipped together with its whole
	 * subtree. For example, a layout holding "50.00元" and an empty label yields "50.00元 | ".
	 */
	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Reports the numeric id, so a missing view is named in the failure rather than showing up
		// later as a NullPointerException.
		if (view == null) {
			throw new AssertionError("no view " + id);
		}
		view.performClick();
		// One idle runs only the work already due; callers that wait for a network reply follow up
		// with waitUntil or waitForText.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not idle: text watchers run during setText, but work they post waits for the next idle.
	 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 选菜单项 (主界面换页) */
	protected static void menu(Activity main, int id) {
		((RadioButton) main.findViewById(id)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 主界面正显示的页面 */
	protected static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/** 返回键 */
	protected static void back(Activity activity) {
		// Calls onKeyDown directly, so only the activity's own key handler sees the back key.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil(() -> true);
	}

	/** 按对话框的一个按钮 */
	protected static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		waitUntil(() -> true);
	}

	/** 点列表的一行 */
	protected static void tap(ListView list, int position) {
		// performItemClick needs the on-screen row view, whose child index is position minus the
		// first visible position; a row scrolled off screen gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		waitUntil(() -> true);
	}

	/** 列表各行里 id 所示的文字 */
	protected static String rows(ListView list, int id) {
		// With header views, getAdapter returns the wrapping adapter whose positions include the
		// headers, so the loop starts after them. Each row is built fresh from the adapter, so
		// rows off screen are read too. For example, with 1 header and 3 rows, i runs 1 to 3.
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return rows.toString();
	}

	/** 最近一条 Toast 的文字 (没有时 "null") */
	protected static String toast() {
		// String.valueOf turns a missing toast into "null", so text.equals(toast()) never throws.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	protected static void waitForToast(String text) {
		// Matches only the latest toast exactly; a matching toast that was followed by another one
		// does not count.
		waitUntil(() -> text.equals(toast()));
	}

	/** 断网, 返回原来的网络 (交给 online 恢复) */
	protected static NetworkInfo offline() {
		// Keeps the current network so that online(network) can bring it back; null makes
		// getActiveNetworkInfo report no network.
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		online(null);
		return network;
	}

	protected static void online(NetworkInfo network) {
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 登录页上输入手机号, 取验证码, 输入收到的验证码, 登录, 等登录页关闭 */
	protected static void signIn(Activity login, String phone) {
		type(login, R.id.et_login_phone, phone);
		click(login, R.id.bt_login_get_code);
		// The code request runs on a network thread, so this waits until the stub has issued a
		// code for this phone before reading it.
		waitUntil(() -> server.lastCode(phone) != null);
		type(login, R.id.et_login_code, server.lastCode(phone));
		click(login, R.id.bt_login);
		// The login page finishing is the sign that login succeeded.
		waitUntil(login::isFinishing);
	}

	/** 成对的键与值 */
	protected static Map<String, String> info(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		// Pairs kv[0] with kv[1], kv[2] with kv[3] and so on. With an odd count, the last key
		// throws ArrayIndexOutOfBoundsException; a repeated key keeps its later value.
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** 直接调用后台替身的一个动作 (测试准备数据用) */
	protected static JsonObject action(String name, Map<String, String> info) {
		try {
			// The body is a form field param holding JSON with action_name and action_info.
			// action_info is itself a JSON string, not a nested object.
			Map<String, String> body = new HashMap<String, String>();
			body.put("action_name", name);
			body.put("action_info", new Gson().toJson(info));
			HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl()
					+ "/companyopencustomer/u/v24/mobile").openConnection();
			// With output enabled, HttpURLConnection sends the request as a POST once the body is
			// written.
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("param=" + URLEncoder.encode(new Gson().toJson(body), "UTF-8")).getBytes("UTF-8"));
			}
			try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
				// The \A delimiter makes next() return the whole response as one token. Any I/O or
				// parse error becomes a RuntimeException that fails the test.
				return new Gson().fromJson(in.useDelimiter("\\A").next(), JsonObject.class);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 手指在列表上自 fromY 慢慢拖到 toY 后抬起 */
	private static void drag(ListView list, int fromY, int toY) {
		// A touch down, ten moves spaced 100 ms apart in event time, each a tenth of the way, then
		// an up at toY. From 10 to 400 the moves pass y = 49, 88, … 400 (integer division). The
		// trailing one-second idle lets any scroll or refresh animation settle.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 下拉刷新: 回到顶部, 向下拖 */
	protected static void pull(ListView list) {
		// Jumps to row 0 first, so the 390-pixel downward drag starts at the top of the list.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 10, 400);
	}

	/** 加载更多: 到底部, 按住最后一行向上拖 (滚动停下时列表报告到底) */
	protected static void loadMore(ListView list) {
		// Selecting the last item scrolls to the end. The drag starts at the vertical middle of
		// the last visible row and ends 200 pixels higher; for example, a row spanning 600–700 is
		// dragged from 650 to 450.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View last = list.getChildAt(list.getChildCount() - 1);
		drag(list, (last.getTop() + last.getBottom()) / 2, (last.getTop() + last.getBottom()) / 2 - 200);
	}

	/** 加载更多时后台连不上, 等失败提示 */
	protected static void failLoadMore(ListView list) {
		// Port 1 on loopback stands for an unreachable backend. The toasts are reset first so an
		// older identical toast cannot satisfy the wait. The finally block restores the stub URL
		// even if the wait fails.
		System.setProperty("eks.server", "http://127.0.0.1:1");
		try {
			ShadowToast.reset();
			loadMore(list);
			waitForToast("网络连接失败，请稍后重试");
		} finally {
			System.setProperty("eks.server", server.baseUrl());
		}
	}

	/** 后台上用 inviterId 的邀请码注册 n 位新客户 (手机号自 firstPhone 起递增): 邀请人得到邀请记录和奖励券 */
	protected static void inviteFriends(String inviterId, long firstPhone, int n) {
		// Each new customer takes the same two stub actions as a login and carries the inviter's
		// code. Phones count up from firstPhone; for example, 13900000000 with n = 2 gives
		// 13900000000 and 13900000001. action is synchronous, so the code can be read right after
		// getVerifyCode.
		String inviteCode = action("getCustomerInviteInfo", info("customerId", inviterId)).get("inviteCode").getAsString();
		for (int i = 0; i < n; i++) {
			Map<String, String> in = info("phone", String.valueOf(firstPhone + i), "type", "login");
			action("getVerifyCode", in);
			in.put("verifyCode", server.lastCode(in.get("phone")));
			in.put("inviteCode", inviteCode);
			action("customerLogin", in);
		}
	}

	/** 以 SubmitOrderActivity 发送的键在后台下单 (more: 另加或改写的键与值), 返回 orderId */
	protected static String order(String customerId, String sender, String... more) {
		// The defaults make a complete order. The more pairs are applied afterward, so a repeated
		// key overrides a default; for example, order(id, "张三", "collectionCharges", "80") adds a
		// collection charge of 80.
		Map<String, String> in = info("imei", "0", "customerId", customerId, "sendUserName", sender, "sendUserPhone", "13811112222",
				"sendAddressMain", "北京市东城区王府井大街", "sendAddressDetail", "1号", "sendAddressCoordinate", "39.915,116.404",
				"receiveUserName", "李四", "receiveUserPhone", "13833334444", "receiveAddressMain", "北京市西城区西单北大街",
				"receiveAddressDetail", "2号", "receiveAddressCoordinate", "39.913,116.374", "mailPayment", "0", "paymentType", "1",
				"factMoney", "12.00", "serviceMoney", "12.00", "kilometerNumber", "3.2公里", "itemWeight", "2", "itemName", "文件",
				"orderSource", "82");
		in.putAll(info(more));
		return action("createOrderInfo", in).get("orderId").getAsString();
	}

	/** 后台上用礼品卡充值 */
	protected static void giftCard(String customerId, String cardNo, String password) {
		action("giftCardRecharge", info("customerId", customerId, "cardNo", cardNo, "cardPassword", password));
	}

	/** 后台上凭发到 phone 的短信验证码, 给客户绑定收款人张三的提现账户 */
	protected static void bindAccount(String customerId, String phone, String account) {
		// The code is requested by customerId but read back by phone, so callers pass the phone
		// this customer logged in with.
		action("getVerifyCode", info("customerId", customerId, "type", "bind"));
		action("bindReceiverAccount", info("customerId", customerId, "receiverAccount", account, "receiverName", "张三",
				"verifyCode", server.lastCode(phone)));
	}

	/** 以该手机号登录 (后台替身上的客户), 写入 customer 偏好, 返回 customerId */
	protected static String login(String phone) {
		// Logs in on the stub directly instead of through the UI, then stores the session keys so
		// that activities started afterward see a signed-in customer. commit() writes
		// synchronously, so the keys are in place before any activity starts.
		Map<String, String> in = info("phone", phone, "type", "login");
		action("getVerifyCode", in);
		in.put("verifyCode", server.lastCode(phone));
		JsonObject rsp = action("customerLogin", in);
		String customerId = rsp.get("customerId").getAsString();
		prefs("customer").edit()
				.putBoolean("login_status", true).putString("customerId", customerId)
				.putString("accessToken", rsp.get("accessToken").getAsString()).commit();
		return customerId;
	}
}
