/*
 * Withdraws money from the wallet to the bound account. onCreate requests the purse with
 * getCustomerPurse and hands the reply to ReflectMoneyInfoCallback. showAccountInfo reads
 * accountInfo, which must already be set, fills in the balance and the account, and works out
 * maxMoney and limitType for the MoneyLimitWatcher on the amount field. Confirm posts accountApply
 * with the typed amount. Tapping the account opens the bound-account screen and closes this one.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 余额提现
 */
public class ReflectMoneyActivity extends BaseActivity {

	MyAccountInfo accountInfo;
	/** "0" 时提现金额不能大于 maxMoney */
	String limitType;
	EditText moneyEdit;
	/**
	 * Ceiling for the amount in whole yuan; it stays 0 until showAccountInfo runs.
	 */
	int maxMoney;

	private TextView balanceText;
	private TextView accountText;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reflect_money);
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		accountText = (TextView) findViewById(R.id.tv_receiver_account);
		moneyEdit = (EditText) findViewById(R.id.et_reflect_money);
		// Attached before any data arrives, so limitType is null and maxMoney is 0 until the purse
		// reply is shown.
		moneyEdit.addTextChangedListener(new MoneyLimitWatcher(this));
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.bt_sure_reflect).setOnClickListener(this);
		accountText.setOnClickListener(this);
		requestAccountInfo();
	}

	/**
	 * 方法名 post 发送请求
	 * @return void
	 */
	private void post(String actionName, Map<String, String> info, ResponseHandler handler) {
		DialogUtils.showLoading(this);
		Map<String, String> action = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		// Only customerId is added here; a caller that needs imei adds it itself, as the
		// withdrawal branch does.
		info.put("customerId", prefs.getString("customerId", "100"));
		action.put("action_name", actionName);
		action.put("action_info", new JSONObject(info).toString());
		param.put("param", new JSONObject(action).toString());
		// All requests share one error listener; only the success handler differs.
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				MyAccountInfo.class, handler, new ReflectMoneyErrorListener(this));
	}

	/**
	 * 方法名 requestAccountInfo 请求钱包信息
	 * @return void
	 */
	private void requestAccountInfo() {
		post("getCustomerPurse", new HashMap<String, String>(), new ReflectMoneyInfoCallback(this));
	}

	/**
	 * 方法名 showAccountInfo 显示余额和提现账户；提现上限取余额与单笔上限(initdata personApplyLimit)中较小者
	 * @return void
	 */
	void showAccountInfo() {
		balanceText.setText(accountInfo.customerBalance + "元");
		accountText.setText(accountInfo.receiverName + " " + accountInfo.receiverAccount);
		// The cast drops the fraction: a balance of "123.75" gives 123.
		maxMoney = (int) Float.parseFloat(accountInfo.customerBalance);
		String personApplyLimit = getSharedPreferences("initdata", MODE_PRIVATE).getString("personApplyLimit", "");
		// An empty personApplyLimit leaves the balance as the cap; otherwise the smaller value
		// wins, e.g. balance 123 and limit "100" give 100. Both parses throw on text that is not a
		// number.
		if (!personApplyLimit.isEmpty() && Integer.parseInt(personApplyLimit) < maxMoney) {
			maxMoney = Integer.parseInt(personApplyLimit);
		}
		limitType = "0";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.tv_receiver_account://查看绑定账户（可解绑）
			Intent intent = new Intent(this, ReflectAccountBindSuccessActivity.class);
			intent.putExtra("receiverAccount", prefs.getString("receiverAccount", ""));
			intent.putExtra("receiverName", prefs.getString("receiverName", ""));
			startActivity(intent);
			// This screen closes after the account screen opens, so back from there does not
			// return here.
			finish();
			break;
		case R.id.bt_sure_reflect://确认提现
			String money = moneyEdit.getText().toString();
			// Emptiness is the only check made in this method before posting.
			if (money.isEmpty()) {
				ToastUtils.show(this, "请输入提现金额", Toast.LENGTH_SHORT);
			} else {
				Map<String, String> info = new HashMap<String, String>();
				info.put("imei", DeviceUtils.getImei(this));
				info.put("applyMoney", money);
				post("accountApply", info, new ReflectMoneyApplyCallback(this));
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReflectMoneyActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReflectMoneyActivity");
		MobclickAgent.onResume(this);
	}
}
