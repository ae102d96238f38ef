/*
 * Robolectric UI tests for the five-tab order list, reached from the main menu, from a home-screen
 * count and from OrderListActivity, run against the inherited test `server`. Orders are created
 * with order() and moved between tabs with moveOrder. By these tests' expectations, status 102
 * lands on tab 1, 103 on tab 2, 105 on tab 3 and 104 on tab 4. The helpers find the ViewPager, the
 * fragment for a tab and its RefreshListView, then reduce a tab to one string: either the
 * empty-page text or the list of sender names. Loading is asynchronous, so every check polls with
 * waitUntil.
 */
package com.alveria.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.activity.order.OrderListActivity;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.adapter.FragmentListPagerAdapter;
import com.alveria.user.fragment.HomeFragment;
import com.alveria.user.fragment.OrderListFragment;
import com.alveria.user.view.RefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的订单 (OrderListFragment / OrderListActivity): 五个标签页, 加载、刷新、更多、重试, 详情返回原标签页 */
public class OrderListTest extends AppTest {

	static ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.pager);
	}

	/**
	 * Takes the tab's fragment from the pager's adapter; its getView() stays null until that page
	 * has been created.
	 */
	static Fragment page(Activity a, int index) {
		return ((FragmentListPagerAdapter) pager(a).getAdapter()).getItem(index);
	}

	static RefreshListView list(Fragment page) {
		// Throws a NullPointerException if the page has no view yet, so callers must first wait
		// for getView().
		return (RefreshListView) page.getView().findViewById(R.id.lv_wait_receive);
	}

	/** 标签页所示: 空页文字, 或各行的寄件人 */
	static String shows(Fragment page) {
		// The rl_kong panel is the empty or error state. When it is visible, the tab reads as its
		// description text; otherwise it reads as the sender names of its rows, in the bracketed
		// list form that names() builds.
		View empty = page.getView().findViewById(R.id.rl_kong);
		if (empty.getVisibility() == View.VISIBLE) {
			return ((TextView) page.getView().findViewById(R.id.tv_text_des)).getText().toString();
		}
		return rows(list(page), R.id.tv_send_name);
	}

	static void waitShows(Activity a, int index, String expected) {
		// Checks getView() first, because shows() would throw for a page that is not created yet.
		waitUntil(() -> page(a, index).getView() != null && shows(page(a, index)).equals(expected));
	}

	static void openMyOrders(MainActivity main) {
		menu(main, R.id.rb_my_order);
		waitUntil(() -> content(main) instanceof OrderListFragment);
	}

	/**
	 * Counts down and includes both ends: names(10, 1) gives "[寄件人10, 寄件人9, …, 寄件人1]", ten
	 * entries. If from is below to, it gives "[]".
	 */
	static String names(int from, int to) {
		List<String> names = new ArrayList<String>();
		for (int i = from; i >= to; i--) {
			names.add("寄件人" + i);
		}
		return names.toString();
	}

	@Test
	public void myOrdersTabsLoadMoreRefreshAndDetailBackRestoresTheTab() {
		// Creates fifteen orders, 寄件人0 to 寄件人14, for one customer.
		String cid = login("13800000091");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 15; i++) {
			ids.add(order(cid, "寄件人" + i, "memoInfo", "" + i));
		}
		// Each pair is {order index, status}, applied in order, so 13 passes 102, 103 and 105 and
		// ends on tab 3. Orders 0 to 10 stay on tab 0.
		int[][] moves = { { 11, 102 }, { 12, 102 }, { 12, 103 }, { 13, 102 }, { 13, 103 }, { 13, 105 }, { 14, 104 } };
		for (int[] m : moves) {
			server.moveOrder(ids.get(m[0]), m[1]);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		openMyOrders(main);
		// Tab 0 shows 寄件人10 down to 寄件人1, which implies a first page of ten rows, newest first.
		// 寄件人0 only comes with the second page.
		waitShows(main, 0, names(10, 1));
		waitShows(main, 1, "[寄件人11]");
		// 加载更多失败后再加载、刷新后再加载, 都是第 2 页
		prefs("customer").edit().putString("customerId", "404").commit();
		loadMore(list(page(main, 0)));
		waitForToast("用户不存在，请重新登录");
		prefs("customer").edit().putString("customerId", cid).commit();
		loadMore(list(page(main, 0)));
		waitShows(main, 0, names(10, 0));
		// A pull-to-refresh goes back to the first page; the following load-more must again ask
		// for page 2.
		pull(list(page(main, 0)));
		waitShows(main, 0, names(10, 1));
		loadMore(list(page(main, 0)));
		waitShows(main, 0, names(10, 0));

		// The radio buttons and the pager stay in sync both ways: clicking a radio moves the
		// pager, and setCurrentItem checks the matching radio.
		click(main, R.id.rb_wait_qianshou_order);
		assertEquals(2, pager(main).getCurrentItem());
		waitShows(main, 2, "[寄件人12]");
		pager(main).setCurrentItem(3);
		// Runs the pending main-looper work so the page-change callback has checked the radio
		// before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_already_take_order)).isChecked());
		waitShows(main, 3, "[寄件人13]");
		waitShows(main, 4, "[寄件人14]");

		// Tab 1 only shows the moved order after its own pull-to-refresh.
		server.moveOrder(ids.get(10), 102);
		click(main, R.id.rb_wait_take_order);
		pull(list(page(main, 1)));
		waitShows(main, 1, "[寄件人11, 寄件人10]");

		pager(main).setCurrentItem(2);
		// Position 1 is the first order row. In the OrderListActivity test, a click at position 0
		// gives the "no data" toast instead.
		list(page(main, 2)).performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ids.get(12), started.intent.getStringExtra("orderId"));
		// The main activity is paused as if covered by the detail screen. The detail's title back
		// button sets result code 10001, which returnTo hands back to main before it resumes.
		controller.pause();
		WaitRecieveOrderDetialActivity detail = start(WaitRecieveOrderDetialActivity.class, started.intent);
		waitForText(detail, "寄件人12");
		click(detail, R.id.rl_leftt_itle);
		assertEquals(10001, shadowOf(detail).getResultCode());
		returnTo(main, detail);
		controller.resume();
		waitUntil(() -> page(main, 2).getView() != null);
		// After coming back, main must stay on tab 2 with its radio checked, and every tab must
		// keep what it had loaded, including both pages of tab 0.
		assertEquals(2, pager(main).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_wait_qianshou_order)).isChecked());
		waitShows(main, 1, "[寄件人11, 寄件人10]");
		waitShows(main, 2, "[寄件人12]");
		waitShows(main, 3, "[寄件人13]");
		pager(main).setCurrentItem(0);
		waitShows(main, 0, names(10, 0));

		// 标签页再显示后, 加载更多接着已载入的页 (寄件人10 已待取件, 新下同名的一单)
		for (int i = 10; i <= 20; i++) {
			order(cid, "寄件人" + i, "memoInfo", "" + i);
		}
		pull(list(page(main, 0)));
		waitShows(main, 0, names(20, 11));
		loadMore(list(page(main, 0)));
		waitShows(main, 0, names(20, 1));
		// Switching to tab 1 and back must not reset tab 0's page counter, so the next load-more
		// fetches page 3.
		click(main, R.id.rb_wait_take_order);
		click(main, R.id.rb_wait_receive_order);
		loadMore(list(page(main, 0)));
		waitShows(main, 0, names(20, 0));
	}

	@Test
	public void reopeningAsksTheServerAgainAndAnotherCustomerSeesOnlyTheirOwn() {
		// Customer b is logged in and orders first; then a logs in, so the screen opens as a and
		// must show only a's order.
		String b = login("13800000096");
		order(b, "郑十一");
		String a = login("13800000095");
		String id = order(a, "吴十");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		openMyOrders(main);
		waitShows(main, 0, "[吴十]");
		// After moving the order and reopening My Orders, the tabs must show the new state, so
		// reopening has to request again rather than reuse the old list.
		server.moveOrder(id, 102);
		menu(main, R.id.rb_quick_order);
		openMyOrders(main);
		waitShows(main, 0, "暂时没有待接的订单哦~");
		waitShows(main, 1, "[吴十]");

		menu(main, R.id.rb_about);
		click(main, R.id.bt_cancle_login);
		// Confirms the logout dialog. With no customer logged in, the My Orders menu then starts
		// LoginActivity.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		menu(main, R.id.rb_my_order);
		LoginActivity login = next(main);
		signIn(login, "13800000096");
		backTo(controller, login);
		waitShows(main, 0, "[郑十一]");
		waitShows(main, 1, "暂时没有待取件的订单哦~");
	}

	@Test
	public void homeCountOpensItsTabAndTitleGoesBackHome() {
		String cid = login("13800000092");
		String id = order(cid, "周八");
		// 102, 103 and 105 put the order on tab 3, the one the home count row below opens.
		server.moveOrder(id, 102);
		server.moveOrder(id, 103);
		server.moveOrder(id, 105);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rl_already_sigin_order);
		waitUntil(() -> content(main) instanceof OrderListFragment && page(main, 3).getView() != null);
		assertEquals(3, pager(main).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_already_take_order)).isChecked());
		waitShows(main, 3, "[周八]");
		// Opened from home, the list shows a back arrow, and its title bar returns to
		// HomeFragment.
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_back).getVisibility());
		content(main).getView().findViewById(R.id.rl_leftt_itle).performClick();
		waitUntil(() -> content(main) instanceof HomeFragment);
	}

	@Test
	public void offlineRetryEmptyTextAndServerMessage() {
		String cid = login("13800000093");
		String id = order(cid, "赵六");
		// While offline, every tab that loads shows the network error text, which is also the
		// retry target.
		NetworkInfo network = offline();
		MainActivity main = start(MainActivity.class);
		openMyOrders(main);
		waitShows(main, 0, "网络出了点问题~点击刷新页面~");
		pager(main).setCurrentItem(3);
		waitShows(main, 3, "网络出了点问题~点击刷新页面~");
		View retry = page(main, 3).getView().findViewById(R.id.rl_kong);
		retry.performClick();
		// Retrying shows a progress dialog. The dialog closes within 500 ms even while still
		// offline, and the error text stays.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitShows(main, 3, "网络出了点问题~点击刷新页面~");

		online(network);
		retry.performClick();
		// Once online, retrying tab 3 gives its empty text; after the order reaches 105, the same
		// retry view shows it.
		waitShows(main, 3, "暂时没有已完成的订单哦~");
		server.moveOrder(id, 102);
		server.moveOrder(id, 103);
		server.moveOrder(id, 105);
		retry.performClick();
		waitShows(main, 3, "[赵六]");
		page(main, 0).getView().findViewById(R.id.rl_kong).performClick();
		waitShows(main, 0, "暂时没有待接的订单哦~");

		prefs("customer").edit().putString("customerId", "404").commit();
		MainActivity other = start(MainActivity.class);
		// Clears earlier toasts so the count below only covers the new screen's requests.
		ShadowToast.reset();
		openMyOrders(other);
		// 两个标签页 (待接单、待取件) 各自的请求都答复了, 不留到下一个测试
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("用户不存在，请重新登录", toast());
	}

	@Test
	public void orderListActivityTabsRefreshDetailAndBack() {
		String cid = login("13800000094");
		String id = order(cid, "孙七");
		server.moveOrder(id, 102);
		// Starts OrderListActivity directly, without MainActivity.
		OrderListActivity a = start(OrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
		click(a, R.id.rb_wait_take_order);
		assertEquals(1, pager(a).getCurrentItem());
		// Before any rows are loaded, clicking position 0 only gives the "no data" toast.
		list(page(a, 1)).performItemClick(null, 0, 0);
		assertEquals("没有可用的数据", toast());
		pull(list(page(a, 1)));
		waitShows(a, 1, "[孙七]");
		list(page(a, 1)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		// The detail intent carries the order id and currentTitleIndex, the tab it was opened from
		// (1 here).
		assertEquals(Arrays.asList(WaitRecieveOrderDetialActivity.class.getName(), id, 1),
				Arrays.asList(detail.getComponent().getClassName(), detail.getStringExtra("orderId"),
						detail.getIntExtra("currentTitleIndex", -1)));
		pager(a).setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) a.findViewById(R.id.rb_already_cancle_order)).isChecked());
		// Back from OrderListActivity starts MainActivity.
		back(a);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
