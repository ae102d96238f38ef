/*
 * Tops up the wallet with a gift card: when the confirm button is pressed, the card number and
 * password typed into two fields are posted as a giftCardRecharge action. The reply is parsed as
 * MyAccountInfo and handed to a success or a failure callback built with this activity. The
 * title-bar back button just calls onBackPressed.
 */
package com.alveria.user.activity.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 礼品卡充值
 */
public class MyAccountGiftCardActivity extends BaseActivity {

	private EditText cardNoEdit;
	private EditText cardPasswordEdit;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_gift_card);
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
		cardNoEdit = (EditText) findViewById(R.id.et_card_no);
		cardPasswordEdit = (EditText) findViewById(R.id.et_card_password);
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.bt_sure_recharge).setOnClickListener(this);
	}

	/**
	 * 方法名 submitRecharge 提交礼品卡充值
	 * @return void
	 */
	private void submitRecharge() {
		// The loading dialog opens before the request is sent.
		DialogUtils.showLoading(this);
		Map<String, String> action = new HashMap<String, String>();
		Map<String, String> info = new HashMap<String, String>();
		Map<String, Object> param = new HashMap<String, Object>();
		info.put("imei", DeviceUtils.getImei(this));
		info.put("customerId", prefs.getString("customerId", "100"));
		// Both fields are sent exactly as typed, with no trimming; an empty field is posted as an
		// empty string.
		info.put("cardNo", cardNoEdit.getText().toString());
		info.put("cardPassword", cardPasswordEdit.getText().toString());
		action.put("action_name", "giftCardRecharge");
		action.put("action_info", new JSONObject(info).toString());
		// info and action are each turned into a JSON string, so the single param field nests
		// action_info as a string inside a string.
		param.put("param", new JSONObject(action).toString());
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				MyAccountInfo.class, new GiftCardRechargeSuccessCallback(this),
				new GiftCardRechargeFailCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.bt_sure_recharge://确认充值
			// Each press sends a new request, even if an earlier one has not answered yet.
			submitRecharge();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyAccountGiftCardActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyAccountGiftCardActivity");
		MobclickAgent.onResume(this);
	}
}
