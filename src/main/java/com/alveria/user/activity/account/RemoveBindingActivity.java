/*
 * Unbinds the payout account after SMS verification. The get-code button posts getVerifyCode with
 * type "unbind" for the stored phone. The unbind button only asks for confirmation; unbind then
 * posts unbindReceiverAccount with the typed code. startCountdown hides the get-code button and
 * runs a one-second timer task. startCountdown, unbind and the countdown fields are
 * package-private, so the listeners and task given this activity can reach them. onDestroy cancels
 * the timer.
 */
package com.alveria.user.activity.account;

import android.app.AlertDialog;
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
 * 解除绑定提现账户
 */
public class RemoveBindingActivity extends BaseActivity {

	Handler handler = new RemoveBindingCountdownHandler(this);
	/**
	 * Seconds left in the wait, starting at 60.
	 */
	int countdown = 60;
	Timer timer;
	View resendLayout;
	View countdownLayout;
	TextView countdownText;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_binding);
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		resendLayout = findViewById(R.id.bt_get_code);
		countdownLayout = findViewById(R.id.ll_countdown);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.bt_remove_binding).setOnClickListener(this);
		resendLayout.setOnClickListener(this);
	}

	/**
	 * 方法名 startCountdown 获取验证码成功后开始60秒倒计时
	 * @return void
	 */
	void startCountdown() {
		countdownLayout.setVisibility(View.VISIBLE);
		resendLayout.setVisibility(View.GONE);
		// A new Timer replaces the reference on each call; onDestroy cancels only the one stored
		// here.
		timer = new Timer();
		// The task is first run at once and then every 1000 ms, on the Timer's background thread.
		timer.schedule(new RemoveBindingCountdownTask(this), 0, 1000);
	}

	/**
	 * 方法名 post 发送请求
	 * @return void
	 */
	private void post(String actionName, Map<String, String> info, Class<? extends BaseBeanRsp> bean,
			ResponseHandler responseHandler, ResponseCallback callback) {
		DialogUtils.showLoading(this);
		Map<String, String> action = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		// imei and customerId are added to the caller's map before it is encoded.
		info.put("imei", DeviceUtils.getImei(this));
		info.put("customerId", prefs.getString("customerId", "100"));
		action.put("action_name", actionName);
		action.put("action_info", new JSONObject(info).toString());
		param.put("param", new JSONObject(action).toString());
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				bean, responseHandler, callback);
	}

	/**
	 * 方法名 unbind 确认后提交解绑
	 * @return void
	 */
	void unbind() {
		Map<String, String> info = new HashMap<String, String>();
		// The code is sent as typed; an empty field posts an empty string.
		info.put("verifyCode", codeEdit.getText().toString());
		post("unbindReceiverAccount", info, BindAccountInfo.class,
				new RemoveBindingSuccessCallback(this), new RemoveBindingFailureListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.bt_get_code://获取验证码
			Map<String, String> info = new HashMap<String, String>();
			info.put("phone", prefs.getString("phone", ""));
			info.put("type", "unbind");
			post("getVerifyCode", info, VerifycodeInfo.class,
					new RemoveBindingCodeCallback(this), new RemoveBindingErrorListener(this));
			break;
		case R.id.bt_remove_binding://解除绑定
			// Nothing is posted here; the request waits for the dialog's confirm listener.
			new AlertDialog.Builder(this).setMessage("确定解除绑定吗?")
					.setPositiveButton("确定", new RemoveBindingConfirmListener(this))
					.setNegativeButton("取消", new RemoveBindingDismissListener(this)).show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Null if no code was ever requested on this screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RemoveBindingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RemoveBindingActivity");
		MobclickAgent.onResume(this);
	}
}
