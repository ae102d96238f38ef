/*
 * Tests the common-address list that MainActivity shows from its menu. It covers paging, filling
 * the sender or recipient on the home page from a row, and deleting by long press after a confirm
 * dialog. It also covers adding through AddressAddActivity, either with an area picker and map
 * search or copied from an earlier order, and moving addresses from AddressHistoryActivity into
 * the common list. Server data is set up and read back through action calls, and orders placed
 * through order become history addresses. The list is checked again after reopening or returning,
 * because it is read from the server each time it is shown.
 */
package com.alveria.user.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alveria.user.AppTest;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.address.AddressAddActivity;
import com.alveria.user.activity.address.AddressHistoryActivity;
import com.alveria.user.activity.address.SelectAddressActivity;
import com.alveria.user.activity.order.SendAndRecipentInfoActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.fragment.CommonAddressFragment;
import com.alveria.user.fragment.HomeFragment;
import com.alveria.user.view.RefreshListView;
import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 常用地址 (issue 10): 列表、选作订单地址、删除、新增、从历史地址添加 */
public class CommonAddressTest extends AppTest {

	/** 后台上新增一条常用地址 */
	static void address(String customerId, String name) {
		// Every address shares one phone, main address and coordinate, and its detail is the name
		// plus "号". That is why rows read, for example, "北京市朝阳区国贸张三号".
		action("addCustomerAddress", info("customerId", customerId, "linkmanName", name, "linkmanPhone", "13900000001",
				"addressMain", "北京市朝阳区国贸", "addressDetail", name + "号", "addressCoordinate", "39.909,116.461"));
	}

	/** 后台上的地址 (oftenStatus "1" 常用, "0" 历史), 新的在前 */
	static JsonArray addresses(String customerId, String often) {
		// Reads the "customerAddressInfos" array from the server's answer.
		return action("getCustomerAddresses", info("customerId", customerId, "oftenStatus", often))
				.getAsJsonArray("customerAddressInfos");
	}

	static void deleteOnServer(String customerId, String addressId) {
		action("deleteCustomerAddress", info("customerId", customerId, "addressId", addressId));
	}

	/** 后台上下一单: 寄件人与收件人记入历史地址 */
	static void order(String customerId, String sender, String recipient) {
		// Sets the detail of both parties to their name plus "家". The phone and main address of
		// these history entries come from order, for example "13811112222" and "北京市东城区王府井大街".
		order(customerId, sender, "sendAddressDetail", sender + "家", "receiveUserName", recipient, "receiveAddressDetail",
				recipient + "家");
	}

	/** 菜单 "常用地址" */
	static RefreshListView openCommon(MainActivity main) {
		menu(main, R.id.rb_address_manage);
		// The view is looked up only after the fragment is in place, since it is null until then.
		waitUntil(() -> content(main) instanceof CommonAddressFragment && main.findViewById(R.id.lv_common_address) != null);
		return (RefreshListView) main.findViewById(R.id.lv_common_address);
	}

	/** 列表各行的姓名 */
	static String names(ListView list) {
		return rows(list, R.id.common_address_person_name);
	}

	/** 等主界面 (重新打开的) 常用地址列表显示这些姓名 */
	static void waitNames(MainActivity main, String expected) {
		waitUntil(() -> main.findViewById(R.id.lv_common_address) != null
				&& names((ListView) main.findViewById(R.id.lv_common_address)).equals(expected));
	}

	/** 按住一行不放 (长按) */
	static void longPress(ListView list, int position) {
		// getChildAt counts from the first visible row, so the adapter position is offset by it.
		// The touch lands at x = 100 on the middle of the row.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		long t = SystemClock.uptimeMillis();
		int y = (row.getTop() + row.getBottom()) / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// Holds the press for one second of looper time, longer than the platform long-press
		// timeout, so the long click fires before ACTION_UP.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm(int button) {
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
	}

	@Test
	public void listShowsEmptyThenPagesRefreshesAndLoadsMore() {
		String cid = login("13800000101");
		MainActivity main = start(MainActivity.class);
		RefreshListView empty = openCommon(main);
		// With no addresses the empty view is shown and the list itself is GONE.
		waitUntil(() -> main.findViewById(R.id.rl_kong).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("[]", names(empty));
		for (int i = 1; i <= 11; i++) {
			address(cid, "联系人" + i);
		}
		// Switching away and back makes the list load again, now with 11 addresses. The first page
		// shows the newest 10, 联系人11 down to 联系人2.
		menu(main, R.id.rb_quick_order);
		RefreshListView list = openCommon(main);
		waitUntil(() -> names(list).equals("[联系人11, 联系人10, 联系人9, 联系人8, 联系人7, 联系人6, 联系人5, 联系人4, 联系人3, 联系人2]"));
		assertEquals(View.GONE, main.findViewById(R.id.rl_kong).getVisibility());
		assertTrue(text(main).contains("联系人11 | 13900000001 | 北京市朝阳区国贸联系人11号"));
		// A failed load-more, then a retry, adds 联系人1.
		failLoadMore(list);
		loadMore(list);
		waitUntil(() -> names(list).endsWith("联系人2, 联系人1]"));
		address(cid, "联系人12");
		// A refresh goes back to the first page, so the newest 10 are shown, now 联系人12 down to
		// 联系人3.
		pull(list);
		waitUntil(() -> names(list).equals("[联系人12, 联系人11, 联系人10, 联系人9, 联系人8, 联系人7, 联系人6, 联系人5, 联系人4, 联系人3]"));
	}

	@Test
	public void pickFromTheListFillsSenderThenRecipientOnHome() {
		String cid = login("13800000102");
		address(cid, "张三");
		address(cid, "李四");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// 寄件人编辑页 "常用地址" -> 列表第 2 行 (张三); 收件人 -> 第 1 行 (李四)
		int[][] sides = { { R.id.ll_send_click, 2 }, { R.id.ll_recipent_click, 1 } };
		for (int[] side : sides) {
			click(main, side[0]);
			SendAndRecipentInfoActivity info = next(main);
			click(info, R.id.tv_send_recipient_common);
			backTo(controller, info);
			waitNames(main, "[李四, 张三]");
			// Row positions start at 1, and the newest is first, so position 1 is 李四 and position
			// 2 is 张三. Picking a row fills the side being edited and returns to the home page.
			tap((ListView) main.findViewById(R.id.lv_common_address), side[1]);
			waitUntil(() -> content(main) instanceof HomeFragment && main.findViewById(R.id.tv_send_person_name) != null);
		}
		String home = text(main);
		assertTrue(home, home.contains("张三 | 13900000001 | 北京市朝阳区国贸张三号 | ⇅ 交换地址 | 李四 | 13900000001 | 北京市朝阳区国贸李四号"));
		OrderParmInfo order = EKSAppliation.getInstance().getOrderParmInfo();
		assertEquals("张三号", order.sendAddressDetail);
		assertEquals("39.909,116.461", order.recipientLocation);
		// Filling from the list stays within main and starts no activity.
		assertTrue(shadowOf(main).getNextStartedActivity() == null);
	}

	@Test
	public void deleteAsksFirstCancelKeepsAndAFailureShowsTheServerMessage() {
		String cid = login("13800000103");
		address(cid, "张三");
		address(cid, "李四");
		address(cid, "王五");
		MainActivity main = start(MainActivity.class);
		RefreshListView list = openCommon(main);
		waitUntil(() -> names(list).equals("[王五, 李四, 张三]"));
		// Position 1 is 王五, the newest. The negative button must keep the row both on screen and
		// on the server.
		longPress(list, 1);
		assertEquals("确定删除该地址吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[王五, 李四, 张三]", names(list));
		assertEquals(3, addresses(cid, "1").size());
		longPress(list, 1);
		confirm(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> names(list).equals("[李四, 张三]"));
		assertEquals(2, addresses(cid, "1").size());
		// 张三已在别处删除
		deleteOnServer(cid, addresses(cid, "1").get(1).getAsJsonObject().get("addressId").getAsString());
		longPress(list, 2);
		confirm(AlertDialog.BUTTON_POSITIVE);
		// Deleting an address that is already gone shows the server's message and leaves the list
		// unchanged.
		waitForToast("地址不存在");
		assertEquals("[李四, 张三]", names(list));
	}

	@Test
	public void addFromAreaAndMapSearchOrFromHistoryReopensTheList() {
		String cid = login("13800000104");
		order(cid, "赵六", "孙七");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		openCommon(main);
		click(main, R.id.bt_add_new_address);
		AddressAddActivity add = next(main);
		type(add, R.id.et_add_linkman_name, "王五");
		type(add, R.id.et_add_linkman_phone, "13900000055");
		click(add, R.id.tv_add_district);
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) shadowOf(areas).getView()).setValue(2);
		confirm(AlertDialog.BUTTON_POSITIVE);
		assertTrue(text(add), text(add).contains("北京市 | 朝阳区"));
		assertEquals(View.VISIBLE, add.findViewById(R.id.iv_add_area_clear).getVisibility());
		// 地图搜索以所选区域为关键字, 点选 "国贸商城"
		click(add, R.id.tv_add_address_main);
		SelectAddressActivity select = next(add);
		ListView results = (ListView) select.findViewById(R.id.lv_retrieve_address);
		waitUntil(() -> results.getAdapter().getCount() == 2);
		// Picks the second search result. The address and coordinate saved come from it, as the
		// assertions on "国贸商城" and "39.915,116.4666" check.
		tap(results, 1);
		returnTo(add, select);
		type(add, R.id.et_add_address_detail, "A座");
		click(add, R.id.bt_add_address_save);
		waitUntil(() -> add.isFinishing());
		backTo(controller, add);
		waitNames(main, "[王五]");
		assertTrue(text(main).contains("王五 | 13900000055 | 北京市朝阳区建国门外大街1号国贸商城A座"));
		assertEquals("39.915,116.4666", addresses(cid, "1").get(0).getAsJsonObject().get("addressCoordinate").getAsString());

		click(main, R.id.bt_add_new_address);
		AddressAddActivity again = next(main);
		click(again, R.id.tv_add_from_history);
		AddressHistoryActivity history = next(again);
		RefreshListView rows = (RefreshListView) history.findViewById(R.id.lv_common_address);
		// The order placed earlier left two history entries, recipient first. Position 2 is 赵六,
		// whose phone and address fill the form.
		waitUntil(() -> names(rows).equals("[孙七, 赵六]"));
		tap(rows, 2);
		returnTo(again, history);
		assertTrue(text(again), text(again).contains("赵六 | 13811112222 | 北京市东城区王府井大街 | 赵六家"));
		click(again, R.id.bt_add_address_save);
		waitUntil(() -> again.isFinishing());
		backTo(controller, again);
		waitNames(main, "[赵六, 王五]");
		assertTrue(text(main).contains("赵六 | 13811112222 | 北京市东城区王府井大街赵六家"));
	}

	@Test
	public void historyTickedOrAllAddressesBecomeCommon() {
		String cid = login("13800000105");
		order(cid, "赵六", "孙七");
		order(cid, "周八", "吴九");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		openCommon(main);
		click(main, R.id.tv_address_from_history);
		AddressHistoryActivity history = next(main);
		RefreshListView rows = (RefreshListView) history.findViewById(R.id.lv_common_address);
		waitUntil(() -> names(rows).equals("[吴九, 周八, 孙七, 赵六]"));
		assertTrue(text(history), text(history).contains("全选 | 添加"));
		// Ticks 周八 at position 2. Child 2 is that row because position 0 is the first child.
		tap(rows, 2);
		assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_select)).isChecked());
		click(history, R.id.bt_add_new_address);
		waitUntil(() -> history.isFinishing());
		// Adding finishes history with the "commonAddress" result, and main then shows only 周八.
		assertEquals("commonAddress", shadowOf(history).getResultIntent().getStringExtra("result"));
		backTo(controller, history);
		waitNames(main, "[周八]");

		click(main, R.id.tv_address_from_history);
		AddressHistoryActivity all = next(main);
		RefreshListView left = (RefreshListView) all.findViewById(R.id.lv_common_address);
		// Moved addresses leave the history list, so 周八 no longer appears there.
		waitUntil(() -> names(left).equals("[吴九, 孙七, 赵六]"));
		click(all, R.id.rl_select_all);
		click(all, R.id.bt_add_new_address);
		waitUntil(() -> all.isFinishing());
		backTo(controller, all);
		waitNames(main, "[吴九, 周八, 孙七, 赵六]");
		// After select all and add, the server has no history addresses left.
		assertEquals(0, addresses(cid, "0").size());
	}

	@Test
	public void historyLoadsMoreAfterAFailureAndAfterARefresh() {
		String cid = login("13800000107");
		for (int i = 1; i <= 11; i++) {
			// oftenStatus "0" stores these as history addresses, so the first page ends with 历史2.
			action("addCustomerAddress", info("customerId", cid, "linkmanName", "历史" + i, "linkmanPhone", "13900000001",
					"addressMain", "北京市朝阳区国贸", "oftenStatus", "0"));
		}
		RefreshListView rows = (RefreshListView) start(AddressHistoryActivity.class).findViewById(R.id.lv_common_address);
		waitUntil(() -> names(rows).endsWith("历史3, 历史2]"));
		failLoadMore(rows);
		loadMore(rows);
		waitUntil(() -> names(rows).endsWith("历史2, 历史1]"));
		// A refresh goes back to the first page, and a later load-more must still reach 历史1.
		pull(rows);
		waitUntil(() -> names(rows).endsWith("历史3, 历史2]"));
		loadMore(rows);
		waitUntil(() -> names(rows).endsWith("历史2, 历史1]"));
	}

	@Test
	public void historyChecksSelectionNetworkAndServerMessage() {
		String cid = login("13800000106");
		order(cid, "赵六", "孙七");
		MainActivity main = start(MainActivity.class);
		openCommon(main);
		click(main, R.id.tv_address_from_history);
		AddressHistoryActivity history = next(main);
		RefreshListView rows = (RefreshListView) history.findViewById(R.id.lv_common_address);
		waitUntil(() -> names(rows).equals("[孙七, 赵六]"));
		// 未勾选; 勾选后取消; 全选后取消
		click(history, R.id.bt_add_new_address);
		assertEquals("请选择要添加的地址信息", toast());
		// Ticking and unticking a row, then selecting all and clearing it again, leaves nothing
		// selected, so adding gives the same toast.
		tap(rows, 1);
		tap(rows, 1);
		click(history, R.id.rl_select_all);
		click(history, R.id.rl_select_all);
		ShadowToast.reset();
		click(history, R.id.bt_add_new_address);
		assertEquals("请选择要添加的地址信息", toast());

		NetworkInfo network = offline();
		pull(rows);
		assertEquals("请检查网络链接", toast());
		ShadowToast.reset();
		loadMore(rows);
		assertEquals("请检查网络链接", toast());
		// Restores the network state that offline saved, so the server calls below can run.
		online(network);

		// 勾选的地址已在别处删除
		tap(rows, 1);
		// Index 0 of the history list is the newest entry, 孙七, the row just ticked.
		deleteOnServer(cid, addresses(cid, "0").get(0).getAsJsonObject().get("addressId").getAsString());
		click(history, R.id.bt_add_new_address);
		waitForToast("地址不存在");
		// The server's refusal keeps the history page open.
		assertFalse(history.isFinishing());
	}
}
