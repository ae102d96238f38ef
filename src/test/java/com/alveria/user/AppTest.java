package com.alveria.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alveria.stub.EksServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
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

/** 测试基类: 启动后台替身, eks.server 指向它, 驱动真实页面的小工具 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static EksServer server;

	@BeforeClass
	public static void startServer() {
		server = EksServer.start(0);
		System.setProperty("eks.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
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
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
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
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 打开 from 启动的下一个页面 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return start(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 子页面已关闭: 父页面暂停, 收到子页面的结果, 重新显示 */
	protected static void backTo(ActivityController<? extends Activity> parent, Activity child) {
		if (!child.isFinishing()) {
			throw new AssertionError(child.getClass().getSimpleName() + " not finished");
		}
		parent.pause();
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		parent.resume();
		waitUntil(() -> true);
	}

	/** 页面上所有可见文字 */
	protected static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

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
		if (view == null) {
			throw new AssertionError("no view " + id);
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 直接调用后台替身的一个动作 (测试准备数据用) */
	protected static JsonObject action(String name, Map<String, String> info) {
		try {
			Map<String, String> body = new HashMap<String, String>();
			body.put("action_name", name);
			body.put("action_info", new Gson().toJson(info));
			HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl()
					+ "/companyopencustomer/u/v24/mobile").openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("param=" + URLEncoder.encode(new Gson().toJson(body), "UTF-8")).getBytes("UTF-8"));
			}
			try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
				return new Gson().fromJson(in.useDelimiter("\\A").next(), JsonObject.class);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 手指在列表上自 fromY 慢慢拖到 toY 后抬起 */
	private static void drag(ListView list, int fromY, int toY) {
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
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 10, 400);
	}

	/** 加载更多: 到底部, 按住最后一行向上拖 (滚动停下时列表报告到底) */
	protected static void loadMore(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View last = list.getChildAt(list.getChildCount() - 1);
		drag(list, (last.getTop() + last.getBottom()) / 2, (last.getTop() + last.getBottom()) / 2 - 200);
	}

	/** 后台上用 inviterId 的邀请码注册 n 位新客户 (手机号自 firstPhone 起递增): 邀请人得到邀请记录和奖励券 */
	protected static void inviteFriends(String inviterId, long firstPhone, int n) {
		Map<String, String> inviter = new HashMap<String, String>();
		inviter.put("customerId", inviterId);
		String inviteCode = action("getCustomerInviteInfo", inviter).get("inviteCode").getAsString();
		for (int i = 0; i < n; i++) {
			Map<String, String> info = new HashMap<String, String>();
			info.put("phone", String.valueOf(firstPhone + i));
			info.put("type", "login");
			action("getVerifyCode", info);
			info.put("verifyCode", server.lastCode(info.get("phone")));
			info.put("inviteCode", inviteCode);
			action("customerLogin", info);
		}
	}

	/** 以该手机号登录 (后台替身上的客户), 写入 customer 偏好, 返回 customerId */
	protected static String login(String phone) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("phone", phone);
		info.put("type", "login");
		action("getVerifyCode", info);
		info.put("verifyCode", server.lastCode(phone));
		JsonObject rsp = action("customerLogin", info);
		String customerId = rsp.get("customerId").getAsString();
		RuntimeEnvironment.getApplication().getSharedPreferences("customer", Context.MODE_PRIVATE).edit()
				.putBoolean("login_status", true).putString("customerId", customerId)
				.putString("accessToken", rsp.get("accessToken").getAsString()).commit();
		return customerId;
	}
}
