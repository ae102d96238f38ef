/*
 * Checks under Robolectric how LoginActivity sits between MainActivity's menu and the pages that
 * need an account, and how it checks the phone and code it is given. The menu test runs four
 * rounds over parallel arrays. Each round first leaves the login page without signing in, then
 * signs in and checks the saved customer data and the page that opens. State carries between
 * rounds through the "customer" SharedPreferences: each round clears login_status at its end, so
 * the next entry asks for login again. The customerId from the last round is what the final check
 * reads.
 */
package com.alveria.user.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 登录 (issue 14): 菜单里要登录的四项先开登录页, 不登录或登录后各回各的页面; 空手机号、空验证码、错误验证码 */
public class LoginTest extends AppTest {

	/**
	 * Reads the "result" string extra of the intent the login activity set as its result, through
	 * the Robolectric shadow.
	 */
	private static String result(Activity login) {
		return shadowOf(login).getResultIntent().getStringExtra("result");
	}

	@Test
	public void menuEntriesNeedingLoginOpenLoginThenReturnToTheirPageOrHome() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		SharedPreferences customer = prefs("customer");
		// Entries and the four string arrays are read by the same index i. For example, for i = 2
		// (my account), the login page is asked for "myAccount", leaving gives
		// "LoginBack2myAccountNo", signing in gives "LoginBack2myAccount", and the page then shows
		// "0.00元".
		int[] entries = { R.id.rb_my_order, R.id.rb_address_manage, R.id.rb_my_acccount, R.id.rb_share };
		String[] asked = { "myOrderList", "commonAddress", "myAccount", "share" };
		String[] left = { "LoginBack2myOrderList", "LoginBack2commonAddress", "LoginBack2myAccountNo", "LoginBack2ShareNo" };
		String[] loggedIn = { "myOrderList", "commonAddress", "LoginBack2myAccount", "LoginBack2share" };
		String[] page = { "暂时没有待接的订单哦~", "从历史地址添加", "0.00元", "EKS" };
		for (int i = 0; i < 4; i++) {
			// Puts the menu back on quick order, so each round begins from the home page that the
			// checks after leaving login expect.
			menu(main.get(), R.id.rb_quick_order);
			menu(main.get(), entries[i]);
			LoginActivity login = next(main.get());
			assertEquals(asked[i], login.getIntent().getStringExtra("result"));
			// The left title button leaves login without signing in, which must give the
			// "No"/"LoginBack2" result for this entry.
			click(login, R.id.rl_leftt_itle);
			assertEquals(left[i], result(login));
			// After leaving login, main falls back to quick order with the sender form, whatever
			// entry was asked for.
			backTo(main, login);
			assertTrue(((RadioButton) main.get().findViewById(R.id.rb_quick_order)).isChecked());
			assertTrue(text(main.get()).contains("请填写寄件人信息"));

			menu(main.get(), entries[i]);
			login = next(main.get());
			// Each round uses its own phone, 13800001400 to 13800001403.
			signIn(login, "1380000140" + i);
			assertEquals(loggedIn[i], result(login));
			assertTrue(customer.getBoolean("login_status", false));
			assertTrue(customer.getString("customerId", "").matches("\\d+"));
			// The access token saved on sign-in is expected to be exactly 32 characters.
			assertEquals(32, customer.getString("accessToken", "").length());
			backTo(main, login);
			waitForText(main.get(), page[i]);
			// Only login_status is cleared, with a synchronous commit, so customerId from this
			// round stays for the check after the loop.
			customer.edit().putBoolean("login_status", false).commit();
		}
		// The last round was share, whose page shows "EKS" followed by the customerId of the last
		// sign-in.
		waitForText(main.get(), "EKS" + customer.getString("customerId", ""));
	}

	@Test
	public void refusesAnEmptyPhoneOrCodeAndAWrongCodeWithTheServersMessage() {
		LoginActivity login = start(LoginActivity.class, new Intent().putExtra("result", "myAccount"));
		// Asking for a code with no phone must be refused before any request is made.
		click(login, R.id.bt_login_get_code);
		assertEquals("请输入手机号", toast());
		type(login, R.id.et_login_phone, "13800001410");
		click(login, R.id.bt_login);
		assertEquals("请输入验证码", toast());
		click(login, R.id.bt_login_get_code);
		waitForToast("验证码已发送");
		String code = server.lastCode("13800001410");
		// Types a six-digit code that differs from the one the server sent: "000000", or "111111"
		// if the real code is "000000". This makes sure the code is wrong.
		type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
		click(login, R.id.bt_login);
		waitForToast("验证码错误");
		// A refused code leaves the page open and login_status unset.
		assertFalse(login.isFinishing());
		assertFalse(prefs("customer").getBoolean("login_status", false));
	}
}
