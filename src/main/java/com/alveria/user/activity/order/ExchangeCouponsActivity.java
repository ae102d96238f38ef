/*
 * Lets a customer choose a coupon for the pending order from a pull-to-refresh list, or bind a new
 * coupon by entering its code. Every server call builds the same nested payload and posts it to
 * one endpoint: an inner action_info JSON object becomes a string inside a second JSON object with
 * action_name, and that string is sent under the single key "param". Separate callback objects
 * handle each result. The inCode value, read in onResume, chooses between two modes: account mode
 * lists all coupons, ignores list taps and hides the cancel button, while order mode filters
 * coupons by the order's money, distance and weight. Choosing or clearing a coupon writes into the
 * shared OrderParmInfo and then either opens SubmitOrderActivity or returns result code 13.
 */
package com.alveria.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.CouponInfo;
import com.alveria.user.bean.CouponListInfo;
import com.alveria.user.bean.CouponListInfo.CouponItem;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.view.RefreshListView;
import com.alveria.user.view.intef.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 兑换优惠券
 */
public class ExchangeCouponsActivity extends BaseActivity implements
		OnItemClickListener,OnRefreshListener {
	private RelativeLayout titleLayout;
	RelativeLayout emptyLayout;
	EditText couponCodeEdit;
	ImageView closeIcon;
	private TextView confirmButton,cancelButton;
	RefreshListView couponListView;
	CouponListAdapter couponAdapter;
	/**
	 * Page requested by the next load-more call. loadCoupons resets it to 1, and onLoadMoring
	 * increments it before loadMoreCoupons sends it.
	 */
	int pageNo = 1;
	boolean refreshing;
	/**
	 * Copied from the "incode" extra on every resume. Only the exact value "myAccount" selects
	 * account mode, so a missing extra (null) falls through to order mode.
	 */
	String inCode = "";
	/**
	 * Compared with the literal "true" in onLoadMoring; the initial empty string means no further
	 * page is fetched.
	 */
	String hasMore = "";
	/**
	 * Order details taken from the application instance. Coupon choices are written into this
	 * object rather than put into the result intent.
	 */
	OrderParmInfo orderParmInfo;
	List<CouponItem> couponList = new ArrayList<CouponItem>();
	TextView emptyText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.in_from_down, R.anim.before_out_to_up);
		setContentView(R.layout.coupon_exchange);
		// initViews must run first, because initData attaches the adapter to the list view that
		// initViews looks up.
		initViews();
		initData();
	}

	/**
	 * 初始化参数
	 */
	private void initData() {
		orderParmInfo = EKSAppliation.getInstance().getOrderParmInfo();
		couponAdapter = new CouponListAdapter(this);
		couponListView.setAdapter(couponAdapter);
	}
	/**
	 * 绑定优惠券
	 * @param coupon
	 */
	private void bindCoupon(String coupon){
		// Falls back to "100" when no customer id has been stored, so the request is still sent
		// with that id.
		SharedPreferences sp = getSharedPreferences("customer", Context.MODE_PRIVATE);
		String userId= sp.getString("customerId", "100");
		
		Map<String, String> action_info = new HashMap<String, String>();
		Map<String, String> param = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();// 参数
		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", userId);
		action_info.put("couponCode", coupon);
		JSONObject infoJson = new JSONObject(action_info);
		param.put("action_name", "bindCouponCode");
		param.put("action_info", infoJson.toString());
		JSONObject paramJson = new JSONObject(param);
		// The outer map holds one entry whose value is the param JSON as text, and that JSON's
		// action_info is itself JSON text, so the server receives nested, string-encoded JSON.
		params.put("param", paramJson.toString());

		// No loading dialog is shown here, unlike in loadCoupons; the outcome is handled in
		// ExchangeSuccessCallback and ExchangeErrorCallback.
		HttpUtils.request(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				params, CouponInfo.class, new ExchangeSuccessCallback(this),
				new ExchangeErrorCallback(this));
	
	}

	private void initViews() {
		closeIcon = (ImageView) findViewById(R.id.iv_cancel_icon);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		couponCodeEdit = (EditText) findViewById(R.id.et_add_coupons);
		confirmButton = (TextView) findViewById(R.id.bt_sure_coupon);
		cancelButton = (TextView) findViewById(R.id.bt_cancle_coupon);
		couponListView = (RefreshListView) findViewById(R.id.lv_coupons);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);
		emptyText = (TextView) findViewById(R.id.tv_text_des);
		
		couponListView.setOnRefreshListener(this);
		couponListView.setOnItemClickListener(this);
		closeIcon.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		couponCodeEdit.addTextChangedListener(new CouponCodeWatcher(this));
	}

	/**
	 * 加载优惠券列表
	 */
	final void loadCoupons() {
		// A full load always restarts at page 1 and sends no pageNo, unlike loadMoreCoupons.
		pageNo = 1;
		SharedPreferences sp = getSharedPreferences("customer", Context.MODE_PRIVATE);
		String userId= sp.getString("customerId", "100");
		
		Map<String, Object> action_info = new HashMap<String, Object>();
		Map<String, String> param = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();// 参数
		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", userId);
		String action_name = "";
		// Order mode needs orderParmInfo to be set, since it reads its money, distance and weight.
		// Account mode sends only the device and customer ids.
		if("myAccount".equals(inCode)){
			action_name = "getAllCouponInfos";
			
		}else{
			action_info.put("orderMoney", orderParmInfo.orderMoney);
			action_info.put("kilometerNumber", orderParmInfo.kilometerNumber);
			action_info.put("itemWeight", orderParmInfo.itemsWeight);
			action_name = "getCouponInfos";
		}
		JSONObject infoJson = new JSONObject(action_info);
		param.put("action_name", action_name);
		param.put("action_info", infoJson.toString());
		
		JSONObject paramJson = new JSONObject(param);
		params.put("param", paramJson.toString());
		LogUtils.log(ExchangeCouponsActivity.class, "ExchangeCouponsActivity  param-->"
				+ paramJson.toString());
		// The loading dialog appears only for full loads. CouponListRefreshCallback and its error
		// counterpart receive the response.
		DialogUtils.showLoading(this);
		HttpUtils.request(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				params, CouponListInfo.class, new CouponListRefreshCallback(this),
				new CouponListRefreshErrorCallback(this));
	}

	/**
	 * 加载更多优惠券
	 */
	private void loadMoreCoupons() {
		SharedPreferences sp = getSharedPreferences("customer", Context.MODE_PRIVATE);
		String userId= sp.getString("customerId", "100");
		
		Map<String, Object> action_info = new HashMap<String, Object>();
		Map<String, String> param = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();// 参数
		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", userId);
		// onLoadMoring has already incremented pageNo, so the first load-more asks for page 2.
		action_info.put("pageNo", pageNo);
		String action_name = "";
		if("myAccount".equals(inCode)){
			action_name = "getAllCouponInfos";
		}else{
			action_info.put("orderMoney", orderParmInfo.orderMoney);
			action_info.put("kilometerNumber", orderParmInfo.kilometerNumber);
			action_info.put("itemWeight", orderParmInfo.itemsWeight);
			action_name = "getCouponInfos";
		}
		JSONObject infoJson = new JSONObject(action_info);
		param.put("action_name", action_name);
		param.put("action_info", infoJson.toString());
		JSONObject paramJson = new JSONObject(param);
		params.put("param", paramJson.toString());

		HttpUtils.request(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				params, CouponListInfo.class, new CouponListLoadMoreCallback(this),
				new CouponListLoadMoreErrorCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			goBack();
			break;
		case R.id.iv_cancel_icon:// 清空绑定码
			couponCodeEdit.setText("");
			break;
		case R.id.bt_cancle_coupon://不使用优惠券
			 // In account mode this button is hidden and a click does nothing. In order mode every
			 // coupon field is blanked, so the order carries no coupon.
			 if(!"myAccount".equals(inCode)){//非我的账户里兑换进来的
				 orderParmInfo.counponPrice = "";
				 orderParmInfo.couponType = "";
				 orderParmInfo.endDate = "";
				 orderParmInfo.couponName = "";
				 orderParmInfo.couponCodeId = "";
				 orderParmInfo.bindCodeId = "";
				 orderParmInfo.contractPrice = "";
				 orderParmInfo.couponFactMoney = "";
				 orderParmInfo.serviceMoney = "";
				 orderParmInfo.showOutRemind = "";
				 // With the login extra, the order screen is opened again with isAssignValue;
				 // otherwise result code 13 goes back to the caller. These are the same two exits
				 // used after picking a coupon.
				 if(this.getIntent().getBooleanExtra("login", false)){
					 Intent intent = new Intent(this,SubmitOrderActivity.class);
					 intent.putExtra("isAssignValue", true);
					 startActivity(intent);
					 overridePendingTransition(R.anim.in_from_down, R.anim.before_out_to_up);
				 }else{
					Intent intent = new Intent();
					setResult(13, intent);
					finish();
					overridePendingTransition(0, R.anim.out_to_up);
				}
			}
			break;
		case R.id.bt_sure_coupon://点击确定绑定
			String couponCode = couponCodeEdit.getText().toString();
			// Only empty input is rejected here; any other text, whatever its length, is passed to
			// bindCoupon.
			if(couponCode==null || couponCode.isEmpty() ){
				ToastUtils.show(this, "请输入6位兑换码", Toast.LENGTH_SHORT);
			}else{
				bindCoupon(couponCode);
			}
			break;

		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are dropped while a refresh is running, when the list is empty, and in account
		// mode, where the list is view-only.
		if(refreshing){
			return;
		}
		//从我的账户里兑换过来的，点击列表项无用
		if(couponList.size()<1 || "myAccount".equals(inCode)){
			return;
		}
		LogUtils.log(ExchangeCouponsActivity.class, "position-->" + position);
		// List positions are one ahead of couponList indexes: position 1 reads couponList.get(0),
		// and position 3 reads get(2).
		String couponMoney = couponList.get(position-1).couponMoney;
		String couponType = couponList.get(position-1).couponType;
		String couponName = couponList.get(position-1).couponName;
		String expiryStatus = couponList.get(position-1).expiryStatus;
		String usedStatus = couponList.get(position-1).usedStatus;
		String endDate = couponList.get(position-1).endDate;
		String couponCodeId = couponList.get(position-1).couponCodeId;
		String bindCodeId = couponList.get(position-1).bindCodeId;
		String contractPrice = couponList.get(position-1).contractPrice;
		String orderCouponMoney = couponList.get(position-1).orderCouponMoney;
		String orderMoney = couponList.get(position-1).orderMoney;
		String orderServiceMoney = couponList.get(position-1).orderServiceMoney;
		String showOutRemind = couponList.get(position-1).showOutRemind;
		
		// The expired check runs before the used check, so a coupon flagged both ways shows only
		// the expired message. Neither case changes orderParmInfo.
		if( "1".equals(expiryStatus) ){//已过期
			ToastUtils.show(this,"该优惠券已过期，请重新选择", Toast.LENGTH_SHORT);

			 return;
		 }
		 
		 if( "1".equals(usedStatus) ){//已使用
			 ToastUtils.show(this,"该优惠券已使用，请重新选择", Toast.LENGTH_SHORT);
			 return;
		 }
		 orderParmInfo.counponPrice = couponMoney;
		 orderParmInfo.couponType = couponType;
		 orderParmInfo.couponName = couponName;
		 orderParmInfo.endDate = endDate;
		 orderParmInfo.couponCodeId = couponCodeId;
		 orderParmInfo.bindCodeId = bindCodeId;
		 orderParmInfo.contractPrice = contractPrice;
		 orderParmInfo.couponFactMoney = orderCouponMoney;
		 orderParmInfo.serviceMoney = orderServiceMoney;
		 // The order money is also replaced by the value the server returned with this coupon.
		 orderParmInfo.orderMoney = orderMoney;
		 orderParmInfo.showOutRemind = showOutRemind;
		 
		//选中了优惠券-->跳回确认订单界面
		 if(this.getIntent().getBooleanExtra("login", false)){
			 Intent intent = new Intent(this,SubmitOrderActivity.class);
			 intent.putExtra("isAssignValue", true);
			 startActivity(intent);
			 overridePendingTransition(R.anim.in_from_down, R.anim.before_out_to_up);
		 }else{
			Intent intent = new Intent();
			setResult(13, intent);
			finish();
			overridePendingTransition(0, R.anim.out_to_up);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按下返回键执行的方法
	 */
	private void goBack() {
		// needRefreshPrice is raised on the application instance only when the login extra is
		// true.
		if (this.getIntent().getBooleanExtra("login", false)) {
			EKSAppliation.getInstance().needRefreshPrice = true;
		}

		// Account mode returns result code 10001, with result=myAccount, to the caller; order mode
		// uses the normal back behaviour. Both leave with the same slide-up exit animation.
		if ("myAccount".equals(inCode)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("result", "myAccount");
			setResult(10001, intent);
			finish();
			overridePendingTransition(0, R.anim.out_to_up);

		} else {
			ExchangeCouponsActivity.this.onBackPressed();
			overridePendingTransition(0, R.anim.out_to_up);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExchangeCouponsActivity"); //统计页面
	    MobclickAgent.onResume(this);
	      
	    // The mode and the cancel button's visibility are read again on every resume, and the list
	    // is reloaded each time the screen comes back to the foreground.
	    Intent intent = getIntent();
	    if(intent!=null){
	    	inCode = intent.getStringExtra("incode");
	   	 	if("myAccount".equals(inCode)){
				cancelButton.setVisibility(View.INVISIBLE);
			}else{
				cancelButton.setVisibility(View.VISIBLE);
				
			}
	    }
	    loadCoupons();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExchangeCouponsActivity"); 
	    MobclickAgent.onPause(this);
	}
	
	@Override  
    public void onRefresh() {  
		// Without a connection the refresh stops early and leaves refreshing unchanged.
		if(!NetworkUtils.isConnected(this)){
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
			return;
		}
		refreshing = true;
		loadCoupons();
    }

	@Override  
    public void onLoadMoring() { 
		if(!NetworkUtils.isConnected(this)){
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
			return;
		}
		// When there are no more pages, the list's loading state is ended with onRefreshFinish and
		// no request is sent.
		if("true".equals(hasMore)){
			pageNo++;
			loadMoreCoupons();
		}else{
			couponListView.onRefreshFinish();
		}
		
    }
	
	
}
