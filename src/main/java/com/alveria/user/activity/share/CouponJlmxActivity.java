/*
 * Shows the customer's invite-reward history in a pull-to-refresh list. Each request posts a JSON
 * envelope whose action_info string holds the device IMEI and the stored customer id. Responses to
 * a refresh go to RefreshSuccessCallback or RefreshErrorCallback. Responses to a page load go to
 * the LoadMore pair. These callbacks write back into the package-visible fields pageNo, hasMore,
 * refreshing, inviteInfos and adapter. onCreate builds the adapter before onResume sends the first
 * request, and the callbacks rely on that. Leaving by the title button or the back key returns
 * result code 10001 with a marker extra.
 */
package com.alveria.user.activity.share;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.CustomerInviteList;
import com.alveria.user.bean.CustomerInviteList.InviteInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.view.RefreshListView;
import com.alveria.user.view.intef.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponJlmxActivity extends BaseActivity implements OnRefreshListener {

	private RelativeLayout titleBackLayout;
	// 空页面的时候
	RelativeLayout emptyLayout;
	TextView titleText;
	RefreshListView inviteListView;
	/**
	 * Number of the last page requested. requestInvites resets it to 1, onLoadMoring increments it
	 * before a page request, and LoadMoreErrorCallback decrements it when that request fails.
	 */
	int pageNo = 1;
	/**
	 * The server's more flag kept as text. Only the exact string "true" lets onLoadMoring fetch
	 * another page.
	 */
	String hasMore = "false";
	/**
	 * Set true in onRefresh and set false again by both success callbacks.
	 */
	boolean refreshing = false;
	InviteRewardAdapter adapter;
	/**
	 * Rows the adapter shows. RefreshSuccessCallback replaces this reference with the response's
	 * list, and LoadMoreSuccessCallback appends to it.
	 */
	List<InviteInfo> inviteInfos = new ArrayList<CustomerInviteList.InviteInfo>();

	private void initAdapter() {
		adapter = new InviteRewardAdapter(this);
		inviteListView.setAdapter(adapter);
	}

	private void initViews() {
		this.titleBackLayout = ((RelativeLayout) findViewById(R.id.rl_leftt_itle));
		titleText = (TextView) findViewById(R.id.tv_title_ders);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);
		inviteListView = (RefreshListView) findViewById(R.id.lv_coupons_jlmx);

		inviteListView.setHeaderDividersEnabled(false);
		// The activity is its own click listener, and onClick dispatches on the view id.
		this.titleBackLayout.setOnClickListener(this);
		inviteListView.setOnRefreshListener(this);
	}

	/**
	 * Fetches the first page. pageNo is reset to 1, but unlike requestMoreInvites no pageNo key is
	 * put into action_info.
	 */
	private void requestInvites() {
		pageNo = 1;
		SharedPreferences customerSp = getSharedPreferences("customer",
				MODE_PRIVATE);
		String customerId = customerSp.getString("customerId", "100"); // 获得当前客户id
		Map<Object, Object> commonMap = new HashMap<Object, Object>();
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		Map<String, String> sendParams = new HashMap<String, String>();
		// 组织action_info
		commonMap.put("imei", DeviceUtils.getImei(this));
		commonMap.put("customerId", customerId);
		// action_info is turned into a JSON string and then nested as a string value inside the
		// outer object, so param looks like
		// {"action_name":"getCustomerInviteRewardHistorys","action_info":"{\"imei\":...,\"customerId\":\"...\"}"}.
		String action_info = new JSONObject(commonMap).toString();
		paramsMap.put("action_name", "getCustomerInviteRewardHistorys");
		paramsMap.put("action_info", action_info);
		// 组织发送上去的网络请求数据
		sendParams.put("param", new JSONObject(paramsMap).toString());
		Log.e("获取客户邀请奖励明细===", "地址http://203.0.113.10:20066/companyopencustomer/u/v24/mobile=====参数====" + sendParams);
		// 向服务器发送获取邀请奖励明细网络请求
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", sendParams, CustomerInviteList.class,
				new RefreshSuccessCallback(this), new RefreshErrorCallback(this));
	}

	/**
	 * Sends the same request as requestInvites plus the current pageNo. The caller must raise
	 * pageNo first.
	 */
	private void requestMoreInvites() {
		SharedPreferences customerSp = getSharedPreferences("customer",
				MODE_PRIVATE);
		String customerId = customerSp.getString("customerId", "100"); // 获得当前客户id
		Map<Object, Object> commonMap = new HashMap<Object, Object>();
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		Map<String, String> sendParams = new HashMap<String, String>();
		// 组织action_info
		commonMap.put("imei", DeviceUtils.getImei(this));
		commonMap.put("customerId", customerId);
		commonMap.put("pageNo", pageNo);
		String action_info = new JSONObject(commonMap).toString();
		paramsMap.put("action_name", "getCustomerInviteRewardHistorys");
		paramsMap.put("action_info", action_info);
		// 组织发送上去的网络请求数据
		sendParams.put("param", new JSONObject(paramsMap).toString());
		Log.e("奖励明细=信息 加载更多==", "地址http://203.0.113.10:20066/companyopencustomer/u/v24/mobile=====参数====" + sendParams);
		// 向服务器发送获取更多邀请奖励明细网络请求
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", sendParams, CustomerInviteList.class,
				new LoadMoreSuccessCallback(this), new LoadMoreErrorCallback(this));
	}

	/**
	 * Finishes with result code 10001 and the result extra "wxgzhToshare" for the caller.
	 * MainActivity is named in the intent but is not started here.
	 */
	private void returnToShare() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("result", "wxgzhToshare");
		setResult(10001, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_leftt_itle:
			returnToShare();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_jiangli_mignxi);
		initViews();
		initAdapter();
	}

	/**
	 * An unrepeated back press is consumed and goes through returnToShare, so the result is set
	 * before finishing. Repeats and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
			returnToShare();
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Called by the list when it wants the next page. With no network, or when hasMore is not
	 * "true", it only calls onRefreshFinish to end the list's loading state.
	 */
	@Override
	public void onLoadMoring() {
		if (!NetworkUtils.isConnected(this)) {
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
			inviteListView.onRefreshFinish();
		} else {
			if ("true".equals(hasMore)) {
				// Incremented before the request, e.g. from 1 to 2 on the first load-more.
				// LoadMoreErrorCallback rolls it back if the request fails.
				pageNo++;
				requestMoreInvites();
			} else {
				inviteListView.onRefreshFinish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CouponJlmxActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.isConnected(this)) {
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
			inviteListView.onRefreshFinish();
		} else {
			refreshing = true;
			requestInvites();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CouponJlmxActivity");
		MobclickAgent.onResume(this);
		// The empty view reflects the rows held before the new request, and RefreshSuccessCallback
		// updates it when data arrives.
		if (inviteInfos.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// Runs on every resume, so coming back to this screen reloads the first page.
		requestInvites();
	}
}
