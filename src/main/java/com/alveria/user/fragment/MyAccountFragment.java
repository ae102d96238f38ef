/*
 * Shows the customer's wallet page: purse balance, coupon count and collection-on-delivery rows,
 * each of which opens a detail screen. createView inflates the layout, and initData binds the
 * views and opens the "customer" preferences. Each onResume checks the network and then posts a
 * getCustomerPurse request whose parsed MyAccountInfo goes to success or failure callback objects
 * built with this fragment. initData must run before the first onResume, because
 * requestAccountInfo reads customerPrefs. The click handler passes customerBalance, collectBalance
 * and accountInfo fields to the detail screens exactly as they stand at the moment of the click.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.activity.account.MyAccountCollectingActivity;
import com.alveria.user.activity.account.MyAccountYuEActivity;
import com.alveria.user.activity.order.ExchangeCouponsActivity;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ObjectUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的主界面
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener{
	private RelativeLayout titleLayout;//左侧按钮
	private LinearLayout myAccountLayout;//我的钱包
	private LinearLayout couponSelectLayout;//优惠券选择栏
	private LinearLayout codMoneyLayout;//代收货款
	private View codMoneyView;//代收货款显示的长线
	TextView purseNumberText;//我的钱包余额
	TextView couponNumberText;//优惠券数量
	private TextView codMoneyText;//代收货款金额，暂时未用
	
	/**
	 * Assigned in initData and read in requestAccountInfo, so it is null until initData has run.
	 */
	SharedPreferences customerPrefs;
	SharedPreferences.Editor prefsEditor;
	
	private String defaultBalance = "0.00";
	/**
	 * Both balances start at "0.00" and are sent to the detail screens as they are when the row is
	 * clicked.
	 */
	String customerBalance = "0.00";
	String collectBalance = "0.00";
	String couponNum = "";
	/**
	 * Starts as an empty bean, so onClick can read its status fields even before any response has
	 * arrived.
	 */
	MyAccountInfo accountInfo = new MyAccountInfo();
	/**
	 * 方法名 initViews 初始化整个界面的View
	 * @return void
	 */
	private void initViews(){
		titleLayout = (RelativeLayout)rootView.findViewById(R.id.rl_leftt_itle);
		myAccountLayout = (LinearLayout)rootView.findViewById(R.id.ll_my_account);
		couponSelectLayout = (LinearLayout)rootView.findViewById(R.id.ll_coupon_select);
		purseNumberText = (TextView)rootView.findViewById(R.id.tv_pay_purse_number);
		couponNumberText = (TextView)rootView.findViewById(R.id.tv_coupon_number);
		codMoneyLayout = (LinearLayout)rootView.findViewById(R.id.ll_cod_money);
		codMoneyText = (TextView)rootView.findViewById(R.id.tv_cod_money);
		codMoneyView = rootView.findViewById(R.id.view_cod_money);
		// All four rows route to this fragment's onClick, which tells them apart by view id.
		titleLayout.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		couponSelectLayout.setOnClickListener(this);
		codMoneyLayout.setOnClickListener(this);
	}
	
	/**
	 * 方法名 requestAccountInfo 请求钱包信息
	 * @return void
	 */
	private void requestAccountInfo() {
		// Falls back to "100" when no customerId has been stored in the preferences.
		String customerId = customerPrefs.getString("customerId","100");
		Map<String, Object> paramInfo = new HashMap<String, Object>();
		Map<String, Object> mapInfo = new HashMap<String, Object>();
		Map<String, Object> valueMap = new HashMap<String, Object>();
		paramInfo.put("customerId", customerId);
		// The request is JSON nested inside strings: the customerId map becomes the action_info
		// string, and that map is serialized again into "param", giving something like
		// param={"action_name":"getCustomerPurse","action_info":"{\"customerId\":\"100\"}"}; key
		// order is not fixed because the maps are HashMaps.
		mapInfo.put("action_info", new JSONObject(paramInfo).toString());
		mapInfo.put("action_name", "getCustomerPurse");
		valueMap.put("param", new JSONObject(mapInfo).toString());
		DialogUtils.showLoading(activity);
		Log.e("我的钱包=", "MyAccountInfo 地址：http://203.0.113.10:20066/companyopencustomer/u/v24/mobile"
				+ "===参数：" + valueMap);
		// The response is parsed into MyAccountInfo and handed to the success or failure callback,
		// each constructed with this fragment.
		HttpUtils.request(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", valueMap,
				MyAccountInfo.class, new MyAccountSuccessCallback(this),
				new MyAccountFailureCallback(this));
	}
	/**
	 * 方法名 createView 初始化View
	 *        重写 createView方法
	 * @return View
	 */
	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container.
		rootView = inflater.inflate(R.layout.my_account, null);
		return rootView;
	}

	/**
	 * 方法名 initData 初始化View和数据
	 *        重写 initData方法
	 * @return void
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		// Private preferences file named "customer"; requestAccountInfo reads the customerId from
		// it.
		customerPrefs = activity.getSharedPreferences("customer", Context.MODE_PRIVATE);
	}
	
	/**
	 * 方法名 onClick 响应事件
	 *        重写onClick方法
	 * @param v
	 * @return void
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.ll_my_account:
			Intent intent_account = new Intent(activity,MyAccountYuEActivity.class);
			intent_account.putExtra("customerBalance", customerBalance);
			intent_account.putExtra("accountApplyStatus", accountInfo.accountApplyStatus);
			// All three detail screens use the same request code 1002, so a returned result cannot
			// be told apart by its code alone.
			startActivityForResult(intent_account, 1002);
			break;
		case R.id.ll_cod_money:
			Intent intent_cod = new Intent(activity,MyAccountCollectingActivity.class);
			// The extra is added only when ObjectUtils.isEmpty says the value is not empty;
			// otherwise the collecting screen gets no collectBalance extra at all.
			if (!ObjectUtils.isEmpty(collectBalance)) {
				intent_cod.putExtra("collectBalance", collectBalance);
			}
			intent_cod.putExtra("collectApplyStatus", accountInfo.collectApplyStatus);
			intent_cod.putExtra("accountOutMes", accountInfo.accountOutMes);
			startActivityForResult(intent_cod, 1002);
			break;
		case R.id.ll_coupon_select:
			Intent intent = new Intent(activity,ExchangeCouponsActivity.class);
			intent.putExtra("incode", "myAccount");
			startActivityForResult(intent, 1002);
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the Umeng page-time span that onResume opens with onPageStart under the same
		// name.
		MobclickAgent.onPageEnd("MyAccountFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyAccountFragment");
		// Runs on every resume, so the purse data is requested again after returning from a detail
		// screen; when offline, only a toast is shown and the old values remain.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(activity, "请检查网络链接", Toast.LENGTH_SHORT);
		} else {
			requestAccountInfo();
		}
	}
}
