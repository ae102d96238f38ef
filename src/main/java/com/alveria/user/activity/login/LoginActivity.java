/*
 * Logs a customer in with a phone number and an SMS verification code, then reports back to
 * whichever screen started it. Both buttons go through request, which nests an action_info JSON
 * inside an action JSON inside one param field. The code callback only shows a toast, while the
 * login callback passes the parsed LoginInfo to onLoggedIn. The incoming result extra is mapped
 * through the parallel CALLERS, LOGGED_IN and NOT_LOGGED_IN arrays, so the caller gets a different
 * route string depending on whether login finished.
 */
package com.alveria.user.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.R;
import com.alveria.user.activity.order.ExchangeCouponsActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.LoginInfo;
import com.alveria.user.bean.VerifycodeInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：手机号 + 短信验证码，登录后返回调用者要去的页面
 */
public class LoginActivity extends BaseActivity {

	/** 菜单和首页传来的 result，与下面两组返回值一一对应 */
	private static final List<String> CALLERS = Arrays.asList("myOrderList", "commonAddress", "myAccount", "share");
	/**
	 * Index-aligned with CALLERS: entry i is returned after a successful login when result equals
	 * CALLERS[i]; for example, "myAccount" (index 2) yields "LoginBack2myAccount".
	 */
	private static final String[] LOGGED_IN = {"myOrderList", "commonAddress", "LoginBack2myAccount", "LoginBack2share"};
	/**
	 * Also index-aligned with CALLERS, used when the user backs out without logging in; for
	 * example, "share" (index 3) becomes "LoginBack2ShareNo".
	 */
	private static final String[] NOT_LOGGED_IN = {"LoginBack2myOrderList", "LoginBack2commonAddress", "LoginBack2myAccountNo", "LoginBack2ShareNo"};

	private RelativeLayout leftTitleLayout;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button loginButton;
	private String result;

	/**
	 * 方法名 initViews 初始化界面
	 */
	private void initViews() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		codeEdit = (EditText) findViewById(R.id.et_login_code);
		getCodeButton = (Button) findViewById(R.id.bt_login_get_code);
		loginButton = (Button) findViewById(R.id.bt_login);
		leftTitleLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * 方法名 request 发送请求，action_info 带上 imei 和手机号
	 */
	private void request(String actionName, Map<String, Object> info, Class<? extends BaseBeanRsp> bean, ResponseHandler handler) {
		// Adds to the caller's map, so every request carries imei and the current phone field text
		// alongside its own keys.
		info.put("imei", DeviceUtils.getImei(this));
		info.put("phone", phoneEdit.getText().toString());
		Map<String, Object> action = new HashMap<String, Object>();
		action.put("action_name", actionName);
		action.put("action_info", new JSONObject(info).toString());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", new JSONObject(action).toString());
		DialogUtils.showLoading(this);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params, bean, handler, new LoginErrorCallback(this));
	}

	/**
	 * 方法名 route 调用者的 result 对应的返回值
	 */
	private String route(String[] routes) {
		// indexOf gives -1 for any result not in CALLERS, including null, so such a value is
		// passed back unchanged.
		int index = CALLERS.indexOf(result);
		return index < 0 ? result : routes[index];
	}

	/**
	 * 方法名 onLoggedIn 保存登录信息并返回调用者要去的页面
	 */
	void onLoggedIn(LoginInfo info) {
		// Saves the session in the customer preferences, which QuickOrderActivity reads for
		// login_status and customerId; commit writes it synchronously before finish.
		SharedPreferences.Editor editor = getSharedPreferences("customer", MODE_PRIVATE).edit();
		editor.putBoolean("login_status", true);
		editor.putString("customerId", info.customerId);
		editor.putString("accessToken", info.accessToken);
		editor.commit();
		// For the "conpon" result, which QuickOrderActivity's coupon row sends through
		// startActivity, login continues straight into ExchangeCouponsActivity with login=true
		// instead of setting a result.
		if ("conpon".equals(result)) {
			startActivity(new Intent(this, ExchangeCouponsActivity.class).putExtra("login", true));
		} else {
			if (getIntent().getBooleanExtra("isIndexToOrder", false)) {
				// Raises the application-wide backToHome flag only when the launching intent
				// carried isIndexToOrder=true.
				EKSAppliation.getInstance().backToHome = true;
			}
			// Uses the same result code 10001 as the back path, so the caller can tell the two
			// outcomes apart only by the route string.
			setResult(10001, new Intent().putExtra("result", route(LOGGED_IN)));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.bt_login_get_code:
			if (phone.isEmpty()) {
				ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
			} else {
				Map<String, Object> info = new HashMap<String, Object>();
				// Falls back to the literal "100" when no customerId has been saved on this
				// device.
				info.put("customerId", getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100"));
				info.put("type", "login");
				request("getVerifyCode", info, VerifycodeInfo.class, new LoginCodeCallback(this));
			}
			break;
		case R.id.bt_login:
			if (phone.isEmpty()) {
				ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
			} else if (codeEdit.getText().toString().trim().isEmpty()) {
				ToastUtils.show(this, "请输入验证码", Toast.LENGTH_SHORT);
			} else {
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("verifyCode", codeEdit.getText().toString().trim());
				request("customerLogin", info, LoginInfo.class, new LoginSuccessCallback(this));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 菜单和首页等着结果：没登录就回首页
		if (CALLERS.contains(result)) {
			// Only callers listed in CALLERS get a result here; any other caller, "conpon"
			// included, gets no result set on this path.
			setResult(10001, new Intent().putExtra("result", route(NOT_LOGGED_IN)));
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Null when the launcher passed no result extra; route then returns null and onBackPressed
		// sets no result.
		result = getIntent().getStringExtra("result");
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
}
