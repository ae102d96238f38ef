/*
 * Binds a payout account using a receiver account, a name and an SMS code. The get-code button
 * posts getVerifyCode with type "bind" for the stored phone. The confirm button posts
 * bindReceiverAccount with the three typed values. Both requests go through post, which adds imei
 * and customerId and shows the loading dialog. startCountdown swaps the get-code button for a
 * countdown label and starts a one-second timer task; the task and countdownHandler are given this
 * activity and can reach its package-private countdown fields. onDestroy cancels the timer so
 * ticks stop once the screen is gone.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.BindAccountInfo;
import com.alveria.user.bean.VerifycodeInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 绑定提现账户（支付宝）
 */
public class ReflectAccountBindActivity extends BaseActivity {

	View getCodeButton;
	View countdownLabel;
	TextView countdownText;
	/**
	 * Starts at 60 seconds, the wait described on startCountdown.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer;
	Handler countdownHandler = new ReflectAccountBindCountdownHandler(this);
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	private EditText accountEdit;
	private EditText nameEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reflect_account_bind);
		sharedPreferences = getSharedPreferences("customer", MODE_PRIVATE);
		initViews();
	}

	/**
	 * 方法名 initViews 初始化控件
	 * @return void
	 */
	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_receiver_account);
		nameEdit = (EditText) findViewById(R.id.et_receiver_name);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		getCodeButton = findViewById(R.id.bt_get_code);
		countdownLabel = findViewById(R.id.ll_countdown);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.tv_agreement).setOnClickListener(this);
		findViewById(R.id.bt_sure_bind).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * 方法名 startCountdown 获取验证码成功后开始60秒倒计时
	 * @return void
	 */
	void startCountdown() {
		countdownLabel.setVisibility(View.VISIBLE);
		getCodeButton.setVisibility(View.GONE);
		// A new Timer replaces the reference on each call, so onDestroy can cancel only the latest
		// one.
		countdownTimer = new Timer();
		// With delay 0 and period 1000 ms, the first tick runs at once and then once a second, on
		// the Timer's background thread, not the UI thread.
		countdownTimer.schedule(new ReflectAccountBindCountdownTask(this), 0, 1000);
	}

	/**
	 * 方法名 post 发送请求
	 * @return void
	 */
	private void post(String actionName, Map<String, String> info, Class<? extends BaseBeanRsp> bean,
			ResponseHandler handler, ResponseCallback callback) {
		DialogUtils.showLoading(this);
		Map<String, String> action = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		// info is the caller's own map and gets imei and customerId added to it before encoding.
		info.put("imei", DeviceUtils.getImei(this));
		info.put("customerId", sharedPreferences.getString("customerId", "100"));
		action.put("action_name", actionName);
		action.put("action_info", new JSONObject(info).toString());
		param.put("param", new JSONObject(action).toString());
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				bean, handler, callback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh map is made on each click and filled only by the branch that posts.
		Map<String, String> info = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.tv_agreement://支付宝资金协议
			startActivity(new Intent(this, AliPayAgreementActivity.class));
			break;
		case R.id.bt_get_code://获取验证码
			// The phone comes from preferences and is an empty string when none is stored.
			info.put("phone", sharedPreferences.getString("phone", ""));
			info.put("type", "bind");
			post("getVerifyCode", info, VerifycodeInfo.class,
					new ReflectAccountVerifyCodeCallback(this), new ReflectAccountBindErrorListener(this));
			break;
		case R.id.bt_sure_bind://确认绑定
			info.put("receiverAccount", accountEdit.getText().toString());
			info.put("receiverName", nameEdit.getText().toString());
			// All three values are sent as typed, with no trimming or empty check.
			info.put("verifyCode", codeEdit.getText().toString());
			post("bindReceiverAccount", info, BindAccountInfo.class,
					new ReflectAccountBindSuccessCallback(this), new ReflectAccountBindFailCallback(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no code has been requested, because only startCountdown creates the timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReflectAccountBindActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReflectAccountBindActivity");
		MobclickAgent.onResume(this);
	}
}
