/*
 * Exercises the home fragment of the main activity: banner pictures and auto-paging, filling
 * sender and recipient through the info editor and address search, the search keyword history
 * file, saved-address paging, swapping the sides, weight limits, route distance and price leading
 * to the order confirmation, and order counts per state. openHome sets controller and main and
 * records the activity in opened; home(), fillSide and the backTo calls rely on those fields, so
 * it must run first. fillSide chains the editor activity with searchAddress and returns home, and
 * the chosen values also land in the application-wide OrderParmInfo read through order(). The
 * @After hook stops the banner thread of every activity opened.
 */
package com.alveria.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alveria.user.AppTest;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.address.AddressHistoryActivity;
import com.alveria.user.activity.address.SelectAddressActivity;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.activity.order.SendAndRecipentInfoActivity;
import com.alveria.user.activity.order.SubmitOrderActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.utils.loopj.image.UrlImageSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 首页的各项工作: 横幅、寄件人/收件人、地址搜索与历史、对调、重量、距离、价格、订单数 */
public class HomeTest extends AppTest {

	/**
	 * Controller and activity of the latest openHome; a second call replaces both, as the
	 * order-count test does.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	private final List<MainActivity> opened = new ArrayList<MainActivity>();

	private MainActivity openHome() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		opened.add(controller.get());
		return main = controller.get();
	}

	/** 横幅轮播线程只在 singleBanner 时结束: 测试结束时让它停下, 免得它向后面的测试的主线程不停投递翻页 */
	@After
	public void stopBannerThreads() {
		for (MainActivity activity : opened) {
			// Per the class comment, singleBanner true is the condition that ends the rotation
			// loop.
			activity.getHomeFragment().singleBanner = true;
		}
	}

	private HomeFragment home() {
		return main.getHomeFragment();
	}

	private OrderParmInfo order() {
		return EKSAppliation.getInstance().getOrderParmInfo();
	}

	/** 在地址检索页输入关键字, 点选第一条结果, 结果交回编辑页 */
	private static void searchAddress(SendAndRecipentInfoActivity info, String keyword) {
		click(info, R.id.tv_send_recipient_address);
		SelectAddressActivity select = next(info);
		type(select, R.id.et_retrieve_address_content, keyword);
		ListView results = (ListView) select.findViewById(R.id.lv_retrieve_address);
		// Results come from an asynchronous search, so the list is polled until it has rows before
		// the first one is picked.
		waitUntil(() -> results.getAdapter().getCount() > 0);
		tap(results, 0);
		// Hands the select page's result back to the editor, which fills its address field from
		// it.
		returnTo(info, select);
	}

	/** 经编辑页手输姓名电话、地图搜索地址, 保存回主页 */
	private void fillSide(int row, String name, String phone, String keyword) {
		// row is the sender or recipient row id on home; the editor opened by it is saved and
		// closed at the end.
		click(main, row);
		SendAndRecipentInfoActivity info = next(main);
		type(info, R.id.et_send_recipient_name, name);
		type(info, R.id.et_send_recipient_phone, phone);
		searchAddress(info, keyword);
		click(info, R.id.bt_send_recipient_save);
		backTo(controller, info);
	}

	@Test
	public void bannerShowsServerPicturesWithFallbackAndTurnsEvery5s() throws Exception {
		// Takes the stub's init response and points the third banner at a missing picture, so that
		// banner must fall back to the built-in drawable.
		String init = action("customerMobileInit", info()).toString()
				.replace("/static/banner3.png", "/static/missing.png");
		// 图片缓存是进程级的静态对象: 如新进程一样从空开始, 缓存目录在本测试的 cache 下
		Field cache = UrlImageSource.class.getDeclaredField("cache");
		cache.setAccessible(true);
		cache.set(null, null);
		// The altered init JSON is stored as the locally saved init data before the activity is
		// built, so home builds its banners from it.
		main = openHomeWith(init);
		HomeFragment home = home();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Three banners come from the init data, including the one whose picture is missing.
		assertEquals(3, home.bannerViews.size());
		waitUntil(() -> home.bannerViews.get(0).getDrawable() instanceof BitmapDrawable
				&& home.bannerViews.get(1).getDrawable() instanceof BitmapDrawable);
		// The banner whose URL fails shows R.drawable.banner instead of a downloaded bitmap.
		assertEquals(R.drawable.banner, shadowOf(home.bannerViews.get(2).getDrawable()).getCreatedFromResId());
		File cacheDir = new File(main.getCacheDir(), "web_image_cache");
		waitUntil(() -> cacheDir.list() != null && cacheDir.list().length == 2);
		assertTrue(cacheDir.list()[0].matches("http\\+127\\+0\\+0\\+1\\+\\d+\\+companyopencustomer\\+static\\+banner[12]\\+png"));
		// Starts from whatever page is current, since rotation may already have moved; the wait
		// passes once the pager advances one page.
		int first = pager.getCurrentItem();
		waitUntil(() -> pager.getCurrentItem() == first + 1);
	}

	private MainActivity openHomeWith(String init) {
		prefs("initdata").edit().putString("localInitData", init).commit();
		return openHome();
	}

	/** 通讯录替身: 联系人"李四"有两个号码 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Contact URIs get one row with id 7 and a name; every other URI, such as the phone
			// query, gets two numbers, the first in international form.
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor contact = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				contact.addRow(new Object[] { "7", "李四" });
				return contact;
			}
			MatrixCursor phones = new MatrixCursor(new String[] { Phone.NUMBER });
			phones.addRow(new Object[] { "+8613900000001" });
			phones.addRow(new Object[] { "13900000002" });
			return phones;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void senderFromContactsAndMapSearchShowsOnHomeAfterAnEarlierCancel() {
		// Registers the stub under the contacts authority so the app's contact queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		openHome();
		assertEquals("1公斤", shown(main, R.id.tv_item_weight));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_send_prompt).getVisibility());
		// 先打开收件人页再返回 (不保存)
		click(main, R.id.ll_recipent_click);
		SendAndRecipentInfoActivity cancelled = next(main);
		click(cancelled, R.id.rl_leftt_itle);
		backTo(controller, cancelled);

		click(main, R.id.ll_send_click);
		SendAndRecipentInfoActivity info = next(main);
		assertTrue(text(info).contains("寄件人信息"));
		// The contacts icon starts a pick intent; the test answers it itself with a contact URI
		// ending in 7, which the stub provider recognises.
		click(info, R.id.iv_send_recipient_contacts);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// With two numbers a picker dialog asks for one; the first shown value has lost its
		// country prefix, and index 1 picks the second number.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker numbers = (NumberPicker) shadowOf(picker).getView();
		assertEquals("13900000001", numbers.getDisplayedValues()[0]);
		numbers.setValue(1);
		press(picker, AlertDialog.BUTTON_POSITIVE);
		assertEquals("李四", shown(info, R.id.et_send_recipient_name));
		assertEquals("13900000002", shown(info, R.id.et_send_recipient_phone));
		searchAddress(info, "天安门");
		assertEquals("北京市东城区东长安街天安门", shown(info, R.id.tv_send_recipient_address));
		type(info, R.id.et_send_recipient_address_detail, "东侧");
		click(info, R.id.bt_send_recipient_save);
		backTo(controller, info);

		assertEquals("李四", shown(main, R.id.tv_send_person_name));
		assertEquals("13900000002", shown(main, R.id.tv_send_person_number));
		// Home shows the searched address and the typed detail joined with no separator.
		assertEquals("北京市东城区东长安街天安门东侧", shown(main, R.id.tv_send_address));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_send_show_or_hide).getVisibility());
		// The sender coordinate is kept in the order info as a "lat,lng" string.
		assertEquals("39.915119,116.403963", order().senderLocation);
	}

	@Test
	public void searchShowsTenNewestKeywordsReusesOneAndClearsHistory() throws Exception {
		// Writes a history file of eleven keywords, ten old ones and then the newest last, to show
		// that the page keeps only ten.
		StringBuilder json = new StringBuilder("{\"search\":[");
		for (int i = 1; i <= 10; i++) {
			json.append("\"旧").append(i).append("\",");
		}
		json.append("\"北京西\"]}");
		try (FileOutputStream out = EKSAppliation.getInstance().openFileOutput("addressHistory.json", 0)) {
			out.write(json.toString().getBytes("UTF-8"));
		}
		openHome();
		click(main, R.id.ll_recipent_click);
		SendAndRecipentInfoActivity info = next(main);
		click(info, R.id.tv_send_recipient_address);
		SelectAddressActivity select = next(info);
		ListView history = (ListView) select.findViewById(R.id.lv_retrieve_address_history);
		// Only ten of eleven are listed, newest first, so the list runs from the newest down to
		// the second old keyword and the first old one drops out.
		assertEquals(10, history.getAdapter().getCount());
		assertEquals("北京西", history.getAdapter().getItem(0));
		assertEquals("旧2", history.getAdapter().getItem(9));
		// Tapping a history entry reruns the search with that keyword.
		tap(history, 0);
		ListView results = (ListView) select.findViewById(R.id.lv_retrieve_address);
		waitUntil(() -> results.getAdapter().getCount() > 0);
		assertTrue(text(select).contains("北京西站"));
		tap(results, 0);
		assertEquals(10, shadowOf(select).getResultCode());
		File file = new File(select.getFilesDir(), "addressHistory.json");
		String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The file still ends with the tenth old keyword followed by the reused one, so reusing a
		// keyword doesn't append it a second time.
		assertTrue(saved, saved.endsWith("\"旧10\",\"北京西\"]}"));

		click(info, R.id.tv_send_recipient_address);
		select = next(info);
		assertEquals(View.VISIBLE, select.findViewById(R.id.tv_remove_history).getVisibility());
		click(select, R.id.tv_remove_history);
		// length() is 0 for an empty file and for a missing one, so this holds whether clearing
		// empties or deletes it.
		assertEquals(0, file.length());
		assertEquals(View.GONE, select.findViewById(R.id.tv_remove_history).getVisibility());
		assertEquals(0, ((ListView) select.findViewById(R.id.lv_retrieve_address_history)).getAdapter().getCount());
	}

	@Test
	public void addressHistoryPickFillsRecipientAndRefreshAndMoreAskGetCustomerAddresses() {
		String customerId = login("13800000061");
		// Eleven saved addresses make a full first page of ten and a second page of one.
		for (int i = 1; i <= 11; i++) {
			action("addCustomerAddress", info("customerId", customerId, "linkmanName", "收件人" + i, "linkmanPhone",
					"1390000" + (1000 + i), "addressMain", "北京西站", "addressDetail", i + "号", "addressCoordinate",
					"39.9013,116.3282", "oftenStatus", "0"));
		}
		openHome();
		click(main, R.id.ll_recipent_click);
		SendAndRecipentInfoActivity info = next(main);
		click(info, R.id.tv_send_recipient_history);
		AddressHistoryActivity history = next(info);
		ListView list = (ListView) history.findViewById(R.id.lv_common_address);
		// The adapter counts one item more than the addresses it holds, hence the 1 + n in these
		// waits.
		waitUntil(() -> list.getAdapter().getCount() == 1 + 10);
		assertEquals(View.GONE, history.findViewById(R.id.ll_addAll).getVisibility());
		loadMore(list);
		waitUntil(() -> list.getAdapter().getCount() == 1 + 11);
		// Pull-to-refresh drops back to the first page of ten.
		pull(list);
		waitUntil(() -> list.getAdapter().getCount() == 1 + 10);
		// The eleventh address is on the first page, so the list shows the latest added first.
		assertTrue(text(history).contains("收件人11"));

		// Position 1 is the first address after the extra item, the eleventh one added.
		tap(list, 1);
		assertEquals(10010, shadowOf(history).getResultCode());
		returnTo(info, history);
		assertEquals("收件人11", shown(info, R.id.et_send_recipient_name));
		assertEquals("13900001011", shown(info, R.id.et_send_recipient_phone));
		assertEquals("11号", shown(info, R.id.et_send_recipient_address_detail));
		click(info, R.id.bt_send_recipient_save);
		backTo(controller, info);
		assertEquals("北京西站11号", shown(main, R.id.tv_recipient_address));
		assertEquals("39.9013,116.3282", order().recipientLocation);
	}

	@Test
	public void swapTradesTheSidesAndWeightStaysWithin1To10() {
		openHome();
		fillSide(R.id.ll_send_click, "张三", "13900000011", "天安门");
		fillSide(R.id.ll_recipent_click, "王五", "13900000022", "北京西站");
		// The swap button exchanges names and addresses between the sides, and in the order info
		// too: the recipient phone now holds the old sender phone.
		click(main, R.id.rl_address_zh);
		assertEquals("王五", shown(main, R.id.tv_send_person_name));
		assertEquals("北京市丰台区莲花池东路118号北京西站", shown(main, R.id.tv_send_address));
		assertEquals("张三", shown(main, R.id.tv_recipient_person_name));
		assertEquals("13900000011", order().recipientPhone);

		// Weight starts at 1 and reducing stays at 1; nine adds reach 10, and the next add is
		// refused with a toast.
		click(main, R.id.iv_reduce_weight);
		assertEquals("1公斤", shown(main, R.id.tv_item_weight));
		for (int i = 0; i < 9; i++) {
			click(main, R.id.iv_add_weight);
		}
		assertEquals("10公斤", shown(main, R.id.tv_item_weight));
		assertEquals("10", order().itemsWeight);
		click(main, R.id.iv_add_weight);
		assertEquals("物品重量不能大于10公斤~", toast());
		assertEquals("10公斤", shown(main, R.id.tv_item_weight));
	}

	@Test
	public void distanceAndPriceOpenTheConfirmationWithDefaultCoupon() {
		// Binds a coupon to the new customer so the confirmation page picks it as the default
		// coupon.
		action("bindCouponCode", info("customerId", login("13800000062"), "couponCode", "EKS005"));
		openHome();
		fillSide(R.id.ll_send_click, "张三", "13900000011", "天安门");
		fillSide(R.id.ll_recipent_click, "王五", "13900000022", "北京西站");
		// The distance stays non-positive until the route result arrives; the stub route is 6642
		// m, shown later as 6.6 km.
		waitUntil(() -> home().distance > 0);
		assertEquals(6642, home().distance);
		assertEquals(home().distance, order().distance);
		click(main, R.id.iv_add_weight);
		click(main, R.id.bt_send_next);
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		// For 2 kg over 6642 m the price is 18.0; taking off the 5.00 coupon gives the 13.00 the
		// confirmation page shows.
		assertEquals("18.0", order().orderMoney);
		assertEquals("5.00", order().counponPrice);
		assertEquals("6.6公里", order().kilometerNumber);
		assertEquals("2", order().itemsWeight);
		SubmitOrderActivity submit = next(main);
		String seen = text(submit);
		assertTrue(seen, seen.contains("13.00") && seen.contains("5.00元新用户优惠券") && seen.contains("6.6公里") && seen.contains("张三"));
	}

	@Test
	public void nextChecksBothSidesThenWaitsForTheDistance() {
		openHome();
		// Sender is checked before recipient, so each missing side gives its own toast in that
		// order.
		click(main, R.id.bt_send_next);
		assertEquals("请输入寄件人信息", toast());
		fillSide(R.id.ll_send_click, "张三", "13900000011", "天安门");
		click(main, R.id.bt_send_next);
		assertEquals("请输入收件人信息", toast());

		click(main, R.id.ll_recipent_click);
		SendAndRecipentInfoActivity info = next(main);
		type(info, R.id.et_send_recipient_name, "王五");
		type(info, R.id.et_send_recipient_phone, "13900000022");
		searchAddress(info, "北京西站");
		click(info, R.id.bt_send_recipient_save);
		// 回到主页, 路线结果到达之前就点"下一步"
		controller.pause();
		returnTo(main, info);
		controller.resume();
		// -1 marks that no distance has arrived yet.
		assertEquals(-1, home().distance);
		main.findViewById(R.id.bt_send_next).performClick();
		assertEquals("没有获取到距离,请检查当前网络", toast());
		// 没有距离时不问价: 不出加载框
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// Even after the distance arrives, the earlier refused click must not start the
		// confirmation page late.
		waitUntil(() -> home().distance > 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void orderCountsShowByStateAndATapOpensThatTab() {
		String customerId = login("13800000063");
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++) {
			// Three orders are moved into three states, each counted once: one left as created,
			// one moved to 102, one to 104; the assertions place them on the waiting,
			// waiting-for-pickup and cancelled badges.
			ids[i] = order(customerId, "张三", "memoInfo", "" + i);
		}
		server.moveOrder(ids[1], 102);
		server.moveOrder(ids[2], 104);
		openHome();
		waitUntil(() -> main.findViewById(R.id.tv_wait_order_number).getVisibility() == View.VISIBLE);
		assertEquals("1", shown(main, R.id.tv_wait_order_number));
		assertEquals("1", shown(main, R.id.tv_wait_get_item_number));
		assertEquals("1", shown(main, R.id.tv_cancle_order_number));
		assertEquals(View.GONE, main.findViewById(R.id.tv_wait_sigin_item_number).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_already_sigin_order_number).getVisibility());
		click(main, R.id.rl_wait_get_item);
		// Tapping the pickup row swaps the content to the order list on tab 1 and sets the
		// application's backToHome flag.
		waitUntil(() -> content(main) instanceof OrderListFragment);
		OrderListFragment list = (OrderListFragment) content(main);
		assertEquals(1, list.viewPager.getCurrentItem());
		assertTrue(EKSAppliation.getInstance().backToHome);

		// Clearing the customer prefs logs out; a tap on a count row then opens login with extras
		// naming the order list, and main stays open.
		prefs("customer").edit().clear().commit();
		openHome();
		click(main, R.id.rl_cancle_order);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("myOrderList", login.getStringExtra("result"));
		assertTrue(login.getBooleanExtra("isIndexToOrder", false));
		assertFalse(main.isFinishing());
	}
}
