/*
 * Sends a withdrawal request for an amount the user types. The confirm button checks that the
 * field is not empty and then calls submitReflect. That method wraps the customer id, device IMEI
 * and amount in a doubly encoded JSON request under the action "collectAccountApply". The response
 * is parsed as AccountExchageHistorys and passed to CollectAccountReflectSuccessCallback, and
 * failures go to CollectAccountReflectFailCallback; both callbacks are given this activity.
 */
package com.alveria.user.activity.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户提现申请
 */
public class CollectAccountReflectActivity extends BaseActivity {

	private RelativeLayout leftTitleLayout;
	private EditText moneyEdit;

	private Button confirmButton;
	private SharedPreferences prefs;

	private void initPrefs() {
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_account_reflect);
		initViews();
		// prefs is only read in submitReflect, which runs only from a click, so setting it after
		// initViews is enough.
		initPrefs();
	}

	private void submitReflect(String money) {
		
		// If no customerId has been stored, "100" is sent.
		String customerId = prefs.getString("customerId", "100");
		Map<String, String> action = new HashMap<String, String>();
		Map<String, String> info = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		info.put("imei", DeviceUtils.getImei(this));
		info.put("customerId", customerId);
		info.put("applyMoney", money);
		// info is turned into a string first, so action_info holds JSON text rather than an
		// object, and the whole action is encoded again as "param".
		String paramsStr = new JSONObject(info).toString();
		action.put("action_name", "collectAccountApply");
		action.put("action_info", paramsStr);
		String params = new JSONObject(action).toString();
		param.put("param", params);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				AccountExchageHistorys.class,
				new CollectAccountReflectSuccessCallback(
						CollectAccountReflectActivity.this),
				new CollectAccountReflectFailCallback(
						CollectAccountReflectActivity.this));
		
	}

	// 初始化控件
	private void initViews() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_left_title);
		moneyEdit = (EditText) findViewById(R.id.et_reflect_money);

		confirmButton = (Button) findViewById(R.id.bt_sure_bind);
		leftTitleLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_left_title:
			onBackPressed();
			break;
		case R.id.bt_sure_bind://确认提现申请
			String money = moneyEdit.getText().toString();
			// Only an empty field is rejected; any other text, non-numeric or zero included, is
			// sent as typed.
			if (money.isEmpty()) {
				ToastUtils.show(CollectAccountReflectActivity.this,
						"请输入提现金额", Toast.LENGTH_SHORT);
			} else {
				submitReflect(money);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollectAccountReflectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CollectAccountReflectActivity");
		MobclickAgent.onResume(this);
	}
}
