package com.alveria.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.order.OrderListActivity;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.adapter.FragmentListPagerAdapter;
import com.alveria.user.fragment.HomeFragment;
import com.alveria.user.fragment.OrderListFragment;
import com.alveria.user.view.RefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的订单 (OrderListFragment / OrderListActivity): 五个标签页, 加载、刷新、更多、重试, 详情返回原标签页 */
public class OrderListTest extends AppTest {

	/** 以 SubmitOrderActivity 发送的键在后台下单, 返回 orderId */
	static String order(String customerId, String sender, String... more) {
		Map<String, String> in = new HashMap<String, String>();
		String[] keys = { "imei", "0", "customerId", customerId, "sendUserName", sender, "sendUserPhone", "13811112222",
				"sendAddressMain", "北京市东城区王府井大街", "sendAddressDetail", "1号", "sendAddressCoordinate", "39.915,116.404",
				"receiveUserName", "李四", "receiveUserPhone", "13833334444", "receiveAddressMain", "北京市西城区西单北大街",
				"receiveAddressDetail", "2号", "receiveAddressCoordinate", "39.913,116.374", "mailPayment", "0", "paymentType", "1",
				"factMoney", "12.00", "serviceMoney", "12.00", "kilometerNumber", "3.2公里", "itemWeight", "2", "itemName", "文件",
				"orderSource", "82" };
		for (int i = 0; i < keys.length; i += 2) {
			in.put(keys[i], keys[i + 1]);
		}
		for (int i = 0; i < more.length; i += 2) {
			in.put(more[i], more[i + 1]);
		}
		return action("createOrderInfo", in).get("orderId").getAsString();
	}

	static ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.pager);
	}

	static Fragment page(Activity a, int index) {
		return ((FragmentListPagerAdapter) pager(a).getAdapter()).getItem(index);
	}

	static RefreshListView list(Fragment page) {
		return (RefreshListView) page.getView().findViewById(R.id.lv_wait_receive);
	}

	/** 标签页所示: 空页文字, 或各行的寄件人 */
	static String shows(Fragment page) {
		View empty = page.getView().findViewById(R.id.rl_kong);
		if (empty.getVisibility() == View.VISIBLE) {
			return ((TextView) page.getView().findViewById(R.id.tv_text_des)).getText().toString();
		}
		RefreshListView list = list(page);
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_send_name)).getText().toString());
		}
		return names.toString();
	}

	static void waitShows(Activity a, int index, String expected) {
		waitUntil(() -> page(a, index).getView() != null && shows(page(a, index)).equals(expected));
	}

	/** 下拉刷新手势 */
	static void pull(RefreshListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** 滑到底部停下 (加载更多) */
	static void scrollToEnd(RefreshListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void openMyOrders(MainActivity main) {
		((RadioButton) main.findViewById(R.id.rb_my_order)).setChecked(true);
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OrderListFragment);
	}

	static String names(int from, int to) {
		List<String> names = new ArrayList<String>();
		for (int i = from; i >= to; i--) {
			names.add("寄件人" + i);
		}
		return names.toString();
	}

	@Test
	public void myOrdersTabsLoadMoreRefreshAndDetailBackRestoresTheTab() {
		String cid = login("13800000091");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 15; i++) {
			ids.add(order(cid, "寄件人" + i, "memoInfo", "" + i));
		}
		int[][] moves = { { 11, 102 }, { 12, 102 }, { 12, 103 }, { 13, 102 }, { 13, 103 }, { 13, 105 }, { 14, 104 } };
		for (int[] m : moves) {
			server.moveOrder(ids.get(m[0]), m[1]);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		openMyOrders(main);
		waitShows(main, 0, names(10, 1));
		waitShows(main, 1, "[寄件人11]");
		scrollToEnd(list(page(main, 0)));
		waitShows(main, 0, names(10, 0));

		click(main, R.id.rb_wait_qianshou_order);
		assertEquals(2, pager(main).getCurrentItem());
		waitShows(main, 2, "[寄件人12]");
		pager(main).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_already_take_order)).isChecked());
		waitShows(main, 3, "[寄件人13]");
		waitShows(main, 4, "[寄件人14]");

		server.moveOrder(ids.get(10), 102);
		click(main, R.id.rb_wait_take_order);
		pull(list(page(main, 1)));
		waitShows(main, 1, "[寄件人11, 寄件人10]");

		pager(main).setCurrentItem(2);
		list(page(main, 2)).performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ids.get(12), started.intent.getStringExtra("orderId"));
		controller.pause();
		WaitRecieveOrderDetialActivity detail = start(WaitRecieveOrderDetialActivity.class, started.intent);
		waitForText(detail, "寄件人12");
		click(detail, R.id.rl_leftt_itle);
		assertEquals(10001, shadowOf(detail).getResultCode());
		shadowOf(main).receiveResult(started.intent, 10001, shadowOf(detail).getResultIntent());
		controller.resume();
		waitUntil(() -> page(main, 2).getView() != null);
		assertEquals(2, pager(main).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_wait_qianshou_order)).isChecked());
		waitShows(main, 1, "[寄件人11, 寄件人10]");
		waitShows(main, 2, "[寄件人12]");
		waitShows(main, 3, "[寄件人13]");
	}

	@Test
	public void homeCountOpensItsTabAndTitleGoesBackHome() {
		String cid = login("13800000092");
		String id = order(cid, "周八");
		server.moveOrder(id, 102);
		server.moveOrder(id, 103);
		server.moveOrder(id, 105);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rl_already_sigin_order);
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OrderListFragment
				&& page(main, 3).getView() != null);
		assertEquals(3, pager(main).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_already_take_order)).isChecked());
		waitShows(main, 3, "[周八]");
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_back).getVisibility());
		main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.rl_leftt_itle).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
	}

	@Test
	public void offlineRetryEmptyTextAndServerMessage() {
		String cid = login("13800000093");
		String id = order(cid, "赵六");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = start(MainActivity.class);
		openMyOrders(main);
		waitShows(main, 0, "网络出了点问题~点击刷新页面~");
		pager(main).setCurrentItem(3);
		waitShows(main, 3, "网络出了点问题~点击刷新页面~");
		View retry = page(main, 3).getView().findViewById(R.id.rl_kong);
		retry.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitShows(main, 3, "网络出了点问题~点击刷新页面~");

		shadowOf(cm).setActiveNetworkInfo(online);
		retry.performClick();
		waitShows(main, 3, "暂时没有已完成的订单哦~");
		server.moveOrder(id, 102);
		server.moveOrder(id, 103);
		server.moveOrder(id, 105);
		retry.performClick();
		waitShows(main, 3, "[赵六]");
		page(main, 0).getView().findViewById(R.id.rl_kong).performClick();
		waitShows(main, 0, "暂时没有待接的订单哦~");

		RuntimeEnvironment.getApplication().getSharedPreferences("customer", Context.MODE_PRIVATE).edit()
				.putString("customerId", "404").commit();
		MainActivity other = start(MainActivity.class);
		openMyOrders(other);
		waitUntil(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void orderListActivityTabsRefreshDetailAndBack() {
		String cid = login("13800000094");
		String id = order(cid, "孙七");
		server.moveOrder(id, 102);
		OrderListActivity a = start(OrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
		click(a, R.id.rb_wait_take_order);
		assertEquals(1, pager(a).getCurrentItem());
		list(page(a, 1)).performItemClick(null, 0, 0);
		assertEquals("没有可用的数据", ShadowToast.getTextOfLatestToast());
		pull(list(page(a, 1)));
		waitShows(a, 1, "[孙七]");
		list(page(a, 1)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(Arrays.asList(WaitRecieveOrderDetialActivity.class.getName(), id, 1),
				Arrays.asList(detail.getComponent().getClassName(), detail.getStringExtra("orderId"),
						detail.getIntExtra("currentTitleIndex", -1)));
		pager(a).setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) a.findViewById(R.id.rb_already_cancle_order)).isChecked());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
