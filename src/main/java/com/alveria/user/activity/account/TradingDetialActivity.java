/*
 * Shows the details of one account transaction. Each onResume reads the tid, accountType and
 * customerId extras and posts a request through HttpUtils. TradingDetailCallback passes the parsed
 * AccountTransDetail to showDetail, while TradingDetailErrorListener toasts failures. showDetail
 * fills the text views and shows optional rows only when their field is non-empty. Analytics page
 * tracking starts in onResume and ends in onPause.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.AccountTransDetail;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradingDetialActivity extends BaseActivity {

	/**
	 * Title bar area that acts as the back button through onClick.
	 */
	private RelativeLayout titleLayout;
	private TextView tradingNumber;
	private TextView tradingType;
	private TextView tradingMoney;
	private TextView tradingPrompt;
	private TextView tradingTime;
	private TextView tradingOrderNumber;
	private TextView tradingWithdrawType;
	private TextView tradingInformation;
	private TextView tradingResult;
	
	private LinearLayout orderNumberLayout;//订单号布局
	private LinearLayout exchangeStyleLayout;//兑换方式
	private LinearLayout noteInfoLayout;//附言
	/**
	 * Companion view of noteInfoLayout; showDetail always shows or hides both together.
	 */
	private View noteInfoView;
	private View serialNumberView;//交易流水号
	private LinearLayout serialNumberLayout;//交易流水号
	
	private LinearLayout auditTimeLayout;//审核时间
	private TextView auditTimeText;
	private LinearLayout payTimeLayout;
	private TextView payTimeText;

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout.
	 * Registering the title listener here is what lets onClick receive rl_left_title clicks.
	 */
	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rl_left_title);
		tradingNumber = (TextView)findViewById(R.id.tv_trading_number);
		tradingType = (TextView)findViewById(R.id.tv_tv_trading_type);
		tradingMoney = (TextView)findViewById(R.id.tv_tv_trading_money);
		tradingPrompt = (TextView)findViewById(R.id.tv_trading_prompt);
		tradingTime = (TextView)findViewById(R.id.tv_tv_trading_time);
		tradingOrderNumber = (TextView)findViewById(R.id.tv_tv_trading_order_number);
		tradingWithdrawType = (TextView)findViewById(R.id.tv_tv_trading_tixian_type);
		tradingInformation = (TextView)findViewById(R.id.tv_tv_trading_information);
		tradingResult = (TextView)findViewById(R.id.tv_tv_trading_result);
		orderNumberLayout = (LinearLayout)findViewById(R.id.ll_order_number);
		exchangeStyleLayout = (LinearLayout)findViewById(R.id.ll_exchange_style);
		noteInfoLayout = (LinearLayout)findViewById(R.id.ll_note_info);
		noteInfoView = findViewById(R.id.view_note_info);
		serialNumberView = findViewById(R.id.view_transaction_serial_number);
		serialNumberLayout = (LinearLayout)findViewById(R.id.ll_transaction_serial_number);
		auditTimeLayout = (LinearLayout)findViewById(R.id.ll_audit_time);
		payTimeLayout = (LinearLayout)findViewById(R.id.ll_pay_time);
		auditTimeText=(TextView)findViewById(R.id.tv_audit_time);
		payTimeText = (TextView)findViewById(R.id.tv_pay_time);
		
		titleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Whatever BaseActivity does with clicks runs before this screen's own case; only the
		// title id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_left_title:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated before initViews looks up its views.
		setContentView(R.layout.trading_detial);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		MobclickAgent.onPageEnd("TradingDetialActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 统计页面
		MobclickAgent.onPageStart("TradingDetialActivity");
		MobclickAgent.onResume(this);
		// The request is sent on every resume rather than once in onCreate, so returning to this
		// screen refetches the detail. Absent extras arrive as null.
		Intent intent = getIntent();
		String tid = intent.getStringExtra("tid");
		String accountType = intent.getStringExtra("accountType");
		String customerId = intent.getStringExtra("customerId");
		
		requestDetail(tid,accountType,customerId);
	}

	private void requestDetail(String tid, String accountType,
			String customerId) {
		// Builds a two-level payload. The inner object of imei, tid, customerId and accountType is
		// serialized to a string, which is then nested as the string value action_info beside
		// action_name in an outer object sent as the form field "param".
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object;
		Map<String, Object> params = new HashMap<String, Object>();
		map.put("imei", DeviceUtils.getImei(this));
		map.put("tid",tid);
		map.put("customerId", customerId);
		map.put("accountType", accountType);
		object = new JSONObject(map);
		String action_info = object.toString();
		
		
		// A fresh map keeps the outer object to action_name and action_info only. Its text then
		// looks like {"action_name":"getAccountTransHistoryDetail","action_info":"{\"tid\":...}"},
		// with the inner JSON escaped as a string.
		map = new HashMap<String, String>();
		map.put("action_name", "getAccountTransHistoryDetail");
		map.put("action_info", action_info);

		object = new JSONObject(map);
		String param = object.toString();
		params.put("param", param);

		// Fixed endpoint. The response is parsed into AccountTransDetail and delivered to one of
		// the two listeners created here.
		String url = "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile";
		HttpUtils.post(this, url, params, AccountTransDetail.class, new TradingDetailCallback(this),
				new TradingDetailErrorListener(this));
	}

	/**
	 * Follows three patterns. Rows with their own layout (serial number, order number, note, audit
	 * time, pay time) are hidden when empty, and type, prompt, time and result are set only when
	 * non-empty, otherwise keeping their earlier text. Money gets a sign.
	 */
	final void showDetail(AccountTransDetail accountTransDetail) {
		// The row and its companion view switch together, so neither stays visible alone when the
		// serial number is missing.
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeFlowNo)){
			serialNumberLayout.setVisibility(View.VISIBLE);
			serialNumberView.setVisibility(View.VISIBLE);
			tradingNumber.setText(accountTransDetail.exchangeFlowNo);
		}else{
			serialNumberLayout.setVisibility(View.GONE);
			serialNumberView.setVisibility(View.GONE);
		}
		
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeTypeStr)){
			tradingType.setText(accountTransDetail.exchangeTypeStr);
		}
		
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeMoney)){
			// With exchangeMoney "12.5", exchangeType "1" shows "+12.5元" and "0" shows "-12.5元".
			// Any other type leaves the money text as it was.
			if("1".equals(accountTransDetail.exchangeType)){
				tradingMoney.setText("+" + accountTransDetail.exchangeMoney + "元");
			}else if("0".equals(accountTransDetail.exchangeType)){
				tradingMoney.setText("-" + accountTransDetail.exchangeMoney + "元");
			}
		}
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeMoneyMemo)){
			tradingPrompt.setText(accountTransDetail.exchangeMoneyMemo);
		}
		
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeTime)){
			tradingTime.setText(accountTransDetail.exchangeTime);
		}
		
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeOrderNo)){
			orderNumberLayout.setVisibility(View.VISIBLE);
			tradingOrderNumber.setText(accountTransDetail.exchangeOrderNo);
		}else{
			orderNumberLayout.setVisibility(View.GONE);
		}
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeMemo)){
			noteInfoLayout.setVisibility(View.VISIBLE);
			noteInfoView.setVisibility(View.VISIBLE);
			tradingInformation.setText(accountTransDetail.exchangeMemo);
		}else{
			noteInfoLayout.setVisibility(View.GONE);
			noteInfoView.setVisibility(View.GONE);
		}
		if(!ObjectUtils.isEmpty(accountTransDetail.exchangeResult)){
			tradingResult.setText(accountTransDetail.exchangeResult);
		}
		// Audit and pay time rows appear only for records that carry those times.
		if(!ObjectUtils.isEmpty(accountTransDetail.auditTime)){
			auditTimeLayout.setVisibility(View.VISIBLE);
			auditTimeText.setText(accountTransDetail.auditTime);
		}else{
			auditTimeLayout.setVisibility(View.GONE);
		}
		if(!ObjectUtils.isEmpty(accountTransDetail.payTime)){
			payTimeLayout.setVisibility(View.VISIBLE);
			payTimeText.setText(accountTransDetail.payTime);
		}else{
			payTimeLayout.setVisibility(View.GONE);
		}
	
	}
}
