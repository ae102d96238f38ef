/*
 * Drives ExchangeCouponsActivity in its two roles: as a chooser opened from SubmitOrderActivity,
 * which returns the picked coupon, and as the "my coupons" list opened from My Account, where rows
 * do nothing. toSubmit fills the application-wide order parameters, then prices the order through
 * QuickOrderActivity to reach the confirm page. chooser, chooserAfterLogin and myCoupons open the
 * list and wait for its first page. Coupons are bound on the server with redeem before a list is
 * opened, because each list shows what the server returns when it loads or refreshes.
 */
package com.alveria.user.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alveria.user.AppTest;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.fragment.MyAccountFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 优惠券 (issue 8): 为确认中的订单选券, 我的账户里的全部优惠券, 兑换码, 刷新与加载更多 */
public class CouponsTest extends AppTest {

	/**
	 * Binds a coupon code to the customer through the server's "bindCouponCode" action.
	 */
	static void redeem(String customerId, String code) {
		action("bindCouponCode", info("customerId", customerId, "couponCode", code));
	}

	/** 寄件人、收件人地址已由地址页写入下单参数 (相距 15 公里: 36 元); 快速下单页填收件人和物品, 算价, 打开确认订单 */
	static ActivityController<SubmitOrderActivity> toSubmit() {
		// The parameters live on the application singleton, so they outlive the activities that
		// each test starts.
		OrderParmInfo p = EKSAppliation.getInstance().getOrderParmInfo();
		p.senderName = "张三";
		p.senderPhone = "13800000011";
		p.sendAddressMain = "北京市东城区天安门";
		p.sendAddressDetail = "";
		p.senderLocation = "39.915,116.404";
		p.receiveAddressMain = "北京市朝阳区";
		p.receiveAddressDetail = "";
		p.recipientLocation = "39.915,116.580";
		QuickOrderActivity quick = start(QuickOrderActivity.class);
		type(quick, R.id.et_quick_order_recipient_name, "李四");
		type(quick, R.id.et_quick_order_recipient_send_number, "13800000012");
		type(quick, R.id.et_items_name_recipient, "文件");
		click(quick, R.id.bt_recipient_calculate);
		// Pricing is asynchronous, so this waits until the quick order page has started its next
		// activity, the confirm page, before open builds it.
		waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
		return open(quick);
	}

	/** 确认订单上点优惠券一栏, 等列表到达 */
	static ExchangeCouponsActivity chooser(ActivityController<SubmitOrderActivity> submit) {
		click(submit.get(), R.id.ll_coupon_select);
		ExchangeCouponsActivity coupons = next(submit.get());
		// hasMore is a string ("true"/"false") that stays empty until the first page arrives, so a
		// non-empty value means the list has loaded.
		waitUntil(() -> coupons.hasMore.length() > 0);
		return coupons;
	}

	/** 未登录时点确认订单的优惠券一栏, 登录后打开的券列表 */
	static ExchangeCouponsActivity chooserAfterLogin(ActivityController<SubmitOrderActivity> submit, String phone) {
		click(submit.get(), R.id.ll_coupon_select);
		LoginActivity login = next(submit.get());
		signIn(login, phone);
		ExchangeCouponsActivity coupons = next(login);
		// Waits for a coupon name instead of hasMore, because this list was reached through login.
		waitForText(coupons, "新用户优惠券");
		return coupons;
	}

	static void row(ExchangeCouponsActivity coupons, int index) {
		// List positions are one ahead of couponList indices, so index 0 clicks the first coupon.
		// The main looper is then idled so the click's posted work runs before the caller checks.
		coupons.couponListView.performItemClick(null, index + 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 主页菜单 "我的账户" -> 优惠券 */
	static ExchangeCouponsActivity myCoupons(MainActivity main) {
		menu(main, R.id.rb_my_acccount);
		waitForBalance(main);
		click(main, R.id.ll_coupon_select);
		ExchangeCouponsActivity coupons = next(main);
		waitUntil(() -> coupons.hasMore.length() > 0);
		return coupons;
	}

	/** 等 "我的账户" 页显示余额 */
	static void waitForBalance(MainActivity main) {
		// The view can be null until the account fragment is attached. The balance text ends in
		// "元" once the account has loaded.
		waitUntil(() -> main.findViewById(R.id.tv_pay_purse_number) != null && shown(main, R.id.tv_pay_purse_number).endsWith("元"));
	}

	@Test
	public void choosesCouponForOrderBeingConfirmed() {
		String id = login("13800000801");
		redeem(id, "EKS005");
		redeem(id, "EKS010");
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		// With coupons of 5 and 10 on a 36 order, the confirm page picks the 10 one on its own: 36
		// - 10 = 26.00.
		assertTrue(text(submit.get()).contains("26.00 | 已优惠10.00元"));
		assertTrue(text(submit.get()).contains("10.00元满减优惠券"));

		ExchangeCouponsActivity coupons = chooser(submit);
		assertTrue(text(coupons).contains("10.00 | 满减优惠券 | "));
		assertTrue(text(coupons).contains("5.00 | 新用户优惠券 | "));
		// Row 1 is the 5.00 new-user coupon, listed after the 10.00 one. Picking it sets result
		// code 13 and gives 36 - 5 = 31.00.
		row(coupons, 1);
		assertEquals(13, shadowOf(coupons).getResultCode());
		backTo(submit, coupons);
		assertTrue(text(submit.get()).contains("31.00 | 已优惠5.00元"));
		assertTrue(text(submit.get()).contains("5.00元新用户优惠券"));

		coupons = chooser(submit);
		// Cancelling also returns code 13, and clears the coupon so the full 36.00 is shown with
		// an empty coupon text.
		click(coupons, R.id.bt_cancle_coupon);
		assertEquals(13, shadowOf(coupons).getResultCode());
		backTo(submit, coupons);
		assertTrue(text(submit.get()).contains("36.00 | 张三 | "));
		assertEquals("", shown(submit.get(), R.id.tv_coupon_context));
	}

	@Test
	public void choosesCouponAfterLoginStartedFromCouponRow() {
		redeem(login("13800000802"), "EKS005");
		// Clearing the customer prefs logs the app out while the coupon stays bound on the server.
		// The unlogged confirm page shows the price as "36.0", with one decimal.
		prefs("customer").edit().clear().commit();
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		assertTrue(text(submit.get()).contains("36.0 | 张三 | "));
		ExchangeCouponsActivity coupons = chooserAfterLogin(submit, "13800000802");
		row(coupons, 0);
		// In this path, picking a row starts a new confirm page instead of returning a result.
		SubmitOrderActivity confirmed = next(coupons);
		assertTrue(text(confirmed).contains("31.00 | 已优惠5.00元"));
		assertTrue(text(confirmed).contains("5.00元新用户优惠券"));
		// Cancel also starts a fresh confirm page, here without any coupon.
		click(coupons, R.id.bt_cancle_coupon);
		confirmed = next(coupons);
		assertTrue(text(confirmed).contains("36.00 | 张三 | "));
		assertEquals("", shown(confirmed, R.id.tv_coupon_context));
	}

	@Test
	public void backFromCouponsAfterLoginStartedFromCouponRowAsksThePriceAgain() {
		redeem(login("13800000803"), "EKS005");
		prefs("customer").edit().clear().commit();
		ActivityController<SubmitOrderActivity> submit = toSubmit();
		assertTrue(text(submit.get()).contains("36.0 | 张三 | "));
		ExchangeCouponsActivity coupons = chooserAfterLogin(submit, "13800000803");
		back(coupons);
		assertTrue(coupons.isFinishing());
		// Backing out of the list only finishes it. Pausing and resuming the confirm page asks for
		// the price again, which now includes the 5.00 coupon: 31.00.
		submit.pause().resume();
		waitForText(submit.get(), "31.00 | 已优惠5.00元");
	}

	@Test
	public void listsAllMyCouponsFromMyAccount() {
		redeem(login("13800000803"), "EKS005");
		MainActivity main = start(MainActivity.class);
		ExchangeCouponsActivity coupons = myCoupons(main);
		assertTrue(text(coupons).contains("5.00 | 新用户优惠券 | "));
		// In the My Account role the cancel button is hidden, and tapping a row neither finishes
		// the list nor starts anything.
		assertEquals(View.INVISIBLE, coupons.findViewById(R.id.bt_cancle_coupon).getVisibility());
		row(coupons, 0);
		assertFalse(coupons.isFinishing());
		assertNull(shadowOf(coupons).getNextStartedActivity());

		click(coupons, R.id.rl_leftt_itle);
		// Going back returns code 10001 with "myAccount", and main then shows MyAccountFragment
		// again.
		assertEquals(10001, shadowOf(coupons).getResultCode());
		assertEquals("myAccount", shadowOf(coupons).getResultIntent().getStringExtra("result"));
		returnTo(main, coupons);
		waitForBalance(main);
		assertTrue(content(main) instanceof MyAccountFragment);
	}

	@Test
	public void redeemsCodeAndListShowsNewCoupon() {
		login("13800000804");
		ExchangeCouponsActivity coupons = myCoupons(start(MainActivity.class));
		type(coupons, R.id.et_add_coupons, "EKS010");
		click(coupons, R.id.bt_sure_coupon);
		// Redeeming from the list reloads it, so the new coupon appears next to the success toast.
		waitForText(coupons, "满减优惠券");
		assertEquals("兑换成功", toast());
		assertTrue(text(coupons).contains("10.00 | 满减优惠券 | "));
	}

	@Test
	public void refreshesAndLoadsMoreWhileMore() {
		String id = login("13800000805");
		// Eleven invited friends give eleven coupons here, one more than the first page of 10.
		inviteFriends(id, 13900001000L, 11);
		ExchangeCouponsActivity coupons = myCoupons(start(MainActivity.class));
		assertEquals(10, coupons.couponList.size());
		assertEquals("true", coupons.hasMore);
		// A failed load-more must not block the next one, which brings the 11th coupon and sets
		// hasMore to "false". A further load-more then adds nothing.
		failLoadMore(coupons.couponListView);
		loadMore(coupons.couponListView);
		waitUntil(() -> coupons.couponList.size() == 11);
		assertEquals("false", coupons.hasMore);
		loadMore(coupons.couponListView);
		assertEquals(11, coupons.couponList.size());

		redeem(id, "EKS005");
		pull(coupons.couponListView);
		// A pull refresh drops back to the first page of 10 with the newly redeemed coupon first.
		// Load-more then brings the total to 11 + 1 = 12.
		waitUntil(() -> coupons.couponList.size() == 10 && "新用户优惠券".equals(coupons.couponList.get(0).couponName));
		loadMore(coupons.couponListView);
		waitUntil(() -> coupons.couponList.size() == 12);
	}

	@Test
	public void showsEmptyTexts() {
		login("13800000806");
		ExchangeCouponsActivity mine = myCoupons(start(MainActivity.class));
		assertTrue(text(mine).contains("暂无优惠券~"));
		// The two roles use different empty texts: "暂无优惠券~" for my coupons and "暂无可用优惠券~" for the
		// chooser.
		assertTrue(text(chooser(toSubmit())).contains("暂无可用优惠券~"));
	}

	@Test
	public void checksCodeAndNetwork() {
		redeem(login("13800000807"), "EKS005");
		ExchangeCouponsActivity coupons = myCoupons(start(MainActivity.class));
		click(coupons, R.id.bt_sure_coupon);
		// An empty code is refused with a local toast before any request is made.
		assertEquals("请输入6位兑换码", toast());
		type(coupons, R.id.et_add_coupons, "ABC123");
		click(coupons, R.id.bt_sure_coupon);
		waitForToast("兑换码不存在");

		offline();
		// Toasts are reset so that toast() sees only the one from the next step. Offline, refresh
		// and load-more each toast at once, with no wait.
		ShadowToast.reset();
		pull(coupons.couponListView);
		assertEquals("请检查网络链接", toast());
		ShadowToast.reset();
		loadMore(coupons.couponListView);
		assertEquals("请检查网络链接", toast());
	}

	/** 可用列表里的券到了本机时已过期或已用 (列表取得之后): 点它只提示, 留在选券页 */
	@Test
	public void refusesExpiredOrUsedCoupon() {
		String id = login("13800000808");
		redeem(id, "EKS005");
		redeem(id, "EKS010");
		ExchangeCouponsActivity coupons = chooser(toSubmit());
		// The flags are changed on the loaded in-memory entries, so the row click must check
		// expiryStatus and usedStatus itself.
		coupons.couponList.get(0).expiryStatus = "1";
		coupons.couponList.get(1).usedStatus = "1";
		row(coupons, 0);
		assertEquals("该优惠券已过期，请重新选择", toast());
		row(coupons, 1);
		assertEquals("该优惠券已使用，请重新选择", toast());
		assertFalse(coupons.isFinishing());
	}
}
