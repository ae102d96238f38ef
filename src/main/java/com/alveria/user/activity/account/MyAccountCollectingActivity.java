/*
 * Shows the cash-on-delivery account: the balance passed in the starting intent and a paged list
 * of its transactions fetched from the server. onResume and pull-to-refresh reset to page one
 * through loadData, while load-more raises pageNo and asks for the next page. Both paths go
 * through request, which posts accountType "2" with a success and a failure callback that are
 * given this activity. Tapping a row opens its trade detail, and back returns to the main screen
 * with a result.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.adapter.ExchangeHistoryAdapter;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.view.headList.OnRefreshListener;
import com.alveria.user.view.headList.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 代收货款：余额和交易记录
 */
public class MyAccountCollectingActivity extends BaseActivity implements OnRefreshListener,
		AdapterView.OnItemClickListener {

	StickyListHeadersListView refreshLayout;
	/**
	 * Set to true by request before each post; while it is true, onLoadMoring will not ask for
	 * another page, so two page requests do not overlap.
	 */
	boolean loading = false;
	/**
	 * Held as a string and compared to "true"; any other value, including the starting "false",
	 * stops load-more.
	 */
	String hasMore = "false";
	/**
	 * Page number sent with the next request; loadData resets it to 1 and onLoadMoring raises it.
	 */
	int pageNo = 1;
	/**
	 * Read by onItemClick, indexed by list position minus one.
	 */
	List<AccountExchageHistorys.ExchageHistory> historyList = new ArrayList<AccountExchageHistorys.ExchageHistory>();
	ExchangeHistoryAdapter adapter;
	TextView balanceText;
	View emptyView;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_collecting);
		prefs = getSharedPreferences("customer", MODE_PRIVATE);
		initViews();
	}

	/**
	 * 方法名 initViews 初始化控件
	 * @return void
	 */
	private void initViews() {
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.bt_reflect).setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		emptyView = findViewById(R.id.rl_kong);
		refreshLayout = (StickyListHeadersListView) findViewById(R.id.lv_exchange_history);
		// The balance comes from the intent, not from the server; if the extra is missing, the
		// layout's own text stays.
		String balance = getIntent().getStringExtra("collectBalance");
		if (balance != null) {
			balanceText.setText(balance);
		}
		adapter = new ExchangeHistoryAdapter(this);
		refreshLayout.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnItemClickListener(this);
	}

	/**
	 * 方法名 request 请求交易记录（代收货款账户 accountType "2"）
	 * @return void
	 */
	private void request(ResponseHandler handler, ResponseCallback callback) {
		loading = true;
		Map<String, String> action = new HashMap<String, String>();
		Map<String, String> info = new HashMap<String, String>();
		// The body is encoded twice: info becomes a JSON string under action_info, and the action
		// map becomes a JSON string in the single form field param, e.g.
		// param={"action_name":"getAccountExchageHistorys","action_info":"{\"pageNo\":\"2\",...}"}.
		Map<String, Object> param = new HashMap<String, Object>();
		info.put("imei", DeviceUtils.getImei(this));
		// Without a stored customerId the request sends "100".
		info.put("customerId", prefs.getString("customerId", "100"));
		info.put("accountType", "2");
		info.put("pageNo", String.valueOf(pageNo));
		action.put("action_name", "getAccountExchageHistorys");
		action.put("action_info", new JSONObject(info).toString());
		param.put("param", new JSONObject(action).toString());
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", param,
				AccountExchageHistorys.class, handler, callback);
	}

	/**
	 * 方法名 loadData 加载第一页
	 * @return void
	 */
	private void loadData() {
		pageNo = 1;
		// The first page uses the refresh failure callback, while load-more uses
		// MyAccountCollectingFailCallback.
		request(new MyAccountCollectingLoadCallback(this), new MyAccountCollectingRefreshFailCallback(this));
	}

	/**
	 * 方法名 goBack 返回个人账户
	 * @return void
	 */
	private void goBack() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("result", "myAccount");
		// The caller receives result code 10001 with result "myAccount" once finish runs.
		setResult(10001, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			goBack();
			break;
		case R.id.bt_reflect://提现
			// Status "1" blocks the withdrawal screen and shows the accountOutMes text from the
			// intent instead.
			if ("1".equals(getIntent().getStringExtra("collectApplyStatus"))) {
				ToastUtils.show(this, getIntent().getStringExtra("accountOutMes"), Toast.LENGTH_SHORT);
			} else {
				startActivity(new Intent(this, CollectAccountReflectActivity.class));
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TradingDetialActivity.class);
		// Subtracting one maps list position 1 to historyList index 0.
		intent.putExtra("tid", historyList.get(position - 1).tid);
		intent.putExtra("accountType", "2");
		intent.putExtra("customerId", prefs.getString("customerId", "100"));
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
		} else {
			loadData();
		}
	}

	@Override
	public void onLoadMoring() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
		} else if ("true".equals(hasMore) && !loading) {
			pageNo++;
			request(new MyAccountCollectingMoreCallback(this), new MyAccountCollectingFailCallback(this));
		} else {
			// When there is nothing more to load or a request is still running, only the footer's
			// loading state is ended.
			refreshLayout.onRefreshFinish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down counts, so holding back does not call goBack repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyAccountCollectingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyAccountCollectingActivity");
		MobclickAgent.onResume(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
		} else {
			// Page one is fetched again on every resume, so the list is current whenever the
			// screen comes back to the front.
			DialogUtils.showLoading(this);
			loadData();
		}
	}
}
