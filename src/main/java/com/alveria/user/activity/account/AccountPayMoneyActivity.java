/*
 * Lets the user type or pick a recharge amount and send it to the server. Each of the six preset
 * rows toggles its own checkbox and, when that box becomes checked, writes the amount into the
 * edit field, which also has a PayAmountWatcher attached. The confirm button passes the field text
 * to submitPayment. That method posts a doubly encoded JSON request and routes the parsed
 * BindAccountInfo to PayBindInfoCallback and errors to PayErrorListener. startPayment takes such a
 * bean and runs AlipayPayTask on its own thread, and onPause closes any loading dialog left open.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.BindAccountInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户充值
 */
public class AccountPayMoneyActivity extends BaseActivity {

	private RelativeLayout leftTitleLayout;
	private TextView exchangeMoneyView;
	EditText moneyEdit;

	private LinearLayout check100Layout;
	private LinearLayout check200Layout;
	private LinearLayout check500Layout;
	private LinearLayout check800Layout;
	private LinearLayout check1000Layout;
	private LinearLayout check2000Layout;

	CheckBox cb100;
	CheckBox cb200;
	CheckBox cb500;
	CheckBox cb800;
	CheckBox cb1000;
	CheckBox cb2000;

	BindAccountInfo accountInfo;
	private Button sureButton;
	private SharedPreferences prefs;

	/**
	 * Holds the amount last passed to submitPayment; it is set before the request is sent and
	 * stays empty until the first submit.
	 */
	String payMoney = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_pay_money);
		initViews();
		// initPrefs runs after initViews, but prefs is only read from click handlers, so it is
		// always set before use.
		initPrefs();
	}

	private void initPrefs() {
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_left_title);
		exchangeMoneyView = (TextView) findViewById(R.id.tv_exchange_money);
		leftTitleLayout.setOnClickListener(this);
		exchangeMoneyView.setOnClickListener(this);

		moneyEdit = (EditText) findViewById(R.id.et_pay_money);

		check100Layout = (LinearLayout) findViewById(R.id.ll_check_100);
		check200Layout = (LinearLayout) findViewById(R.id.ll_check_200);
		check500Layout = (LinearLayout) findViewById(R.id.ll_check_500);
		check800Layout = (LinearLayout) findViewById(R.id.ll_check_800);
		check1000Layout = (LinearLayout) findViewById(R.id.ll_check_1000);
		check2000Layout = (LinearLayout) findViewById(R.id.ll_check_2000);
		cb100 = (CheckBox) findViewById(R.id.cb_money_100);
		cb200 = (CheckBox) findViewById(R.id.cb_money_200);
		cb500 = (CheckBox) findViewById(R.id.cb_money_500);
		cb800 = (CheckBox) findViewById(R.id.cb_money_800);
		cb1000 = (CheckBox) findViewById(R.id.cb_money_1000);
		cb2000 = (CheckBox) findViewById(R.id.cb_money_2000);

		check100Layout.setOnClickListener(this);
		check200Layout.setOnClickListener(this);
		check500Layout.setOnClickListener(this);
		check800Layout.setOnClickListener(this);
		check1000Layout.setOnClickListener(this);
		check2000Layout.setOnClickListener(this);

		sureButton = (Button) findViewById(R.id.bt_sure_pay_money);
		sureButton.setOnClickListener(this);
		moneyEdit.addTextChangedListener(new PayAmountWatcher(this));
	}

	/**
	 * 清除已选状态
	 */
	public void clearChecks() {
		cb100.setChecked(false);
		cb200.setChecked(false);
		cb500.setChecked(false);
		cb800.setChecked(false);
		cb1000.setChecked(false);
		cb2000.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_left_title://返回
			onBackPressed();
			break;
		case R.id.tv_exchange_money://跳至礼品卡页面
			Intent intent = new Intent(this, MyAccountGiftCardActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_check_100://金额1
			// The ternary is just a toggle. Unchecking a row leaves the amount text as it was, and
			// checking one row does not uncheck the others here.
			cb100.setChecked(!cb100.isChecked() ? true : false);
			if (cb100.isChecked()) {
				moneyEdit.setText("100");
				// Puts the cursor at the end of the new text, for example index 3 for "100".
				moneyEdit.setSelection("100".length());
			}
			break;

		case R.id.ll_check_500://金额3
			cb500.setChecked(!cb500.isChecked() ? true : false);
			if (cb500.isChecked()) {
				moneyEdit.setText("500");
				moneyEdit.setSelection("500".length());
			}
			break;
		case R.id.ll_check_1000://金额4
			cb1000.setChecked(!cb1000.isChecked() ? true : false);
			if (cb1000.isChecked()) {
				moneyEdit.setText("1000");
				moneyEdit.setSelection("1000".length());
			}
			break;
		case R.id.ll_check_200://金额2
			cb200.setChecked(!cb200.isChecked() ? true : false);
			if (cb200.isChecked()) {
				moneyEdit.setText("200");
				moneyEdit.setSelection("200".length());
			}
			break;
		case R.id.ll_check_800://金额5
			cb800.setChecked(!cb800.isChecked() ? true : false);
			if (cb800.isChecked()) {
				moneyEdit.setText("800");
				moneyEdit.setSelection("800".length());
			}
			break;
		case R.id.ll_check_2000://金额6
			cb2000.setChecked(!cb2000.isChecked() ? true : false);
			if (cb2000.isChecked()) {
				moneyEdit.setText("2000");
				moneyEdit.setSelection("2000".length());
			}
			break;
		case R.id.bt_sure_pay_money://确认提交事件
			String money = moneyEdit.getText().toString();
			//金额为空，提示：充值金额：XX元
			if(money.isEmpty()){
				ToastUtils.show(this, "充值金额"+money+"元", Toast.LENGTH_SHORT);
			}else {
				submitPayment(money);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AccountPayMoneyActivity");
		MobclickAgent.onPause(this);
		DialogUtils.dismissDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AccountPayMoneyActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Built when the object is constructed, before onCreate, and given this activity.
	 */
	Handler handler = new PayResultHandler(AccountPayMoneyActivity.this);

	/**
	 * Shows the loading dialog and hands the bean's requestData to AlipayPayTask. A new Thread is
	 * used so the payment call runs off the UI thread.
	 */
	final void startPayment(final BindAccountInfo bindInfo ,String payNum){
		
		DialogUtils.showLoading(this);
		
		String order_no = bindInfo.encryptionData;
		String total_amount = bindInfo.staySignData;
		final String payInfo = bindInfo.requestData;
		LogUtils.log(AccountPayMoneyActivity.class, "payInfo------>"+payInfo);
		AlipayPayTask paytask = new AlipayPayTask(AccountPayMoneyActivity.this, payInfo);
		new Thread(paytask).start();
	}
	
	private void submitPayment(String money) {
		payMoney = money;
		DialogUtils.showLoading(this);
		
		// If no customerId has been stored, "100" is sent.
		String customerId = prefs.getString("customerId", "100");
		Map<String, String> action = new HashMap<String, String>();
		Map<String, String> action1 = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		action1.put("imei", DeviceUtils.getImei(this));
		action1.put("customerId", customerId);
		action1.put("encryptionType", "1");
		action1.put("transType", "1");
		action1.put("applyMoney", money);
		// The inner fields are turned into a JSON string first. That string is then stored as the
		// text value of action_info, not as a nested object. For 200 the result is
		// {"action_name":"encryptionData","action_info":"{...\"applyMoney\":\"200\"...}"}, and
		// this is encoded again under the single key "param".
		JSONObject jsonObject = new JSONObject(action1);
		String paramsStr = jsonObject.toString();
		action.put("action_name","encryptionData");
		action.put("action_info", paramsStr);
		JSONObject jsonObject1 = new JSONObject(action);
		String params = jsonObject1.toString();
		param.put("param", params);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				param, BindAccountInfo.class,
				new PayBindInfoCallback(AccountPayMoneyActivity.this),
				new PayErrorListener(AccountPayMoneyActivity.this));
	}
}
