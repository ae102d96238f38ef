/*
 * Shows the customer's cancelled orders (status 104) in a pull-to-refresh list with paging.
 * onCreate sets up the preferences, an empty list and the adapter, and onCreateView inflates the
 * layout once and reuses it. onActivityCreated calls loadOrders, which takes OrderListFragment's
 * cached cancelledList when hosted by MainActivity or else requests the first page. Pull-down runs
 * requestRefresh, and reaching the end runs requestNextPage while hasNextPage is "true"; each
 * sends the same nested JSON body to its own success and error callbacks, which hold this
 * fragment. A row tap saves the cached lists and opens the order detail screen.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.bean.OrderListInfo.OrderListItemInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.view.RefreshListView;
import com.alveria.user.view.intef.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 已取消订单页面碎片
 */
public class CancleOrderFragment extends Fragment implements   AdapterView.OnItemClickListener,OnRefreshListener {
	/**
	 * Host activity taken in onCreate and used for all requests, dialogs and preferences.
	 */
	public Context activity;
	private View rootView;
	RelativeLayout emptyLayout;// 空布局
	TextView emptyText;// 空布局文本
	RefreshListView orderListView;// 下拉listview
	CancelOrderAdapter orderAdapter;
	List<OrderListItemInfo> orderItems;
	OrderListInfo orderListInfo = new OrderListInfo();
	private SharedPreferences customerPrefs;
	/**
	 * Raised by onRefresh; while it is up, onItemClick does nothing.
	 */
	boolean refreshing = false;

	/**
	 * Only requestNextPage sends it; it is incremented before each load-more, so the first one
	 * asks for page 2.
	 */
	int pageNo = 1;

	/**
	 * Only the exact string "true" allows another page; the initial empty value makes load-more
	 * just close the footer.
	 */
	String hasNextPage = "";
	/**
	 * Set only when the host is MainActivity, so a null check guards its use in onItemClick.
	 */
	OrderListFragment orderListFragment;


	/** 初始化布局 **/
	private void initViews() {
		// Must follow onCreateView because it searches rootView.
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kong);
		emptyText = (TextView) rootView.findViewById(R.id.tv_text_des);
		orderListView = (RefreshListView) rootView
				.findViewById(R.id.lv_wait_receive);
		orderListView.setOnItemClickListener(this);
		orderListView.setOnRefreshListener(this);
		// Tapping the empty or offline layout retries through NetworkRetryClickListener, which
		// holds this fragment.
		emptyLayout.setOnClickListener(new NetworkRetryClickListener(this));// 设置重试点击事件

	}

	/***
	 * 加载已取消订单数据
	 ***/

	private void loadOrders(Bundle savedInstanceState) {
		initViews();// 初始化布局

		/* 网络状态判断 */
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Under another host nothing loads and no empty state is set.
			if (getActivity() instanceof MainActivity) {
 
				orderListFragment = ((MainActivity) getActivity())
						.getOrderListFragment();
				// A null cache means never fetched, so a request is sent; a non-null empty cache
				// shows the empty text without a request.
				if (orderListFragment.cancelledList == null) {
					requestOrders();// 请求订单数据
				}else if(orderListFragment.cancelledList
						.size() > 0){
					emptyLayout.setVisibility(View.GONE);
					orderListView.setVisibility(View.VISIBLE);
					// Shares the holder's list object itself, not a copy, so changes through
					// either reference are visible to both.
					orderItems = orderListFragment.cancelledList;
					orderAdapter.notifyDataSetChanged();
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					orderListView.setVisibility(View.GONE);
					emptyText.setText("暂时没有已取消的订单哦~");
				}
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
			emptyText.setText("网络出了点问题~点击刷新页面~");
		}
		// Attached after every branch, so the offline path also gets the adapter.
		orderListView.setAdapter(orderAdapter);//使用Adapter
		orderAdapter.notifyDataSetChanged();
	}

	/** 已取消订单加载请求 **/
	final void requestOrders() {
		// Only the first load shows the loading dialog.
		DialogUtils.showLoadingDialog(activity);
		// Falls back to "100" when no customerId is stored.
		String customerId = customerPrefs.getString("customerId",
				"100");
		Map<String, Object> parames = new HashMap<String, Object>();
		Map<String, Object> httpParames = new HashMap<String, Object>();
		Map<String, Object> actionParames = new HashMap<String, Object>();
		parames.put("customerId", customerId);
		parames.put("orderStatus", "104"); // 已取消
		parames.put("imei", DeviceUtils.getImei(activity)); // imei码

		// The filter map is serialized to a string, placed as action_info beside action_name, and
		// that map is serialized again under param, so the server gets JSON inside JSON.
		String actionInfo = new JSONObject(parames).toString();// 传参
		actionParames.put("action_name", "getCustomerOrders");// 方法名
		actionParames.put("action_info", actionInfo);

		httpParames.put("param", new JSONObject(actionParames).toString());

		// Writes the full params, IMEI included, to the log at error level.
		Log.e("==已取消=====", "OrderListInfo==http://203.0.113.10:20066/companyopencustomer/u/v24/mobile"
				+ "=====" + httpParames);

		// Parsed into OrderListInfo and routed to CancelOrderInitCallback, or to its error
		// callback on failure.
		HttpUtils.sendRequest(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				httpParames, OrderListInfo.class,
				new CancelOrderInitCallback(CancleOrderFragment.this),
				new CancelOrderInitErrorCallback(CancleOrderFragment.this));
	}

	/** 已取消订单加载更多 **/

	private void requestNextPage() {
		// Like requestOrders but adds pageNo and skips the loading dialog; replies go to the
		// load-more pair.
		String customerId = customerPrefs.getString("customerId",
				"100");
		Map<String, Object> parames = new HashMap<String, Object>();
		Map<String, Object> httpParames = new HashMap<String, Object>();
		Map<String, Object> actionParames = new HashMap<String, Object>();
		parames.put("customerId", customerId);
		parames.put("orderStatus", "104"); // 已取消
		parames.put("pageNo", pageNo);
		parames.put("imei", DeviceUtils.getImei(activity)); // imei码

		String actionInfo = new JSONObject(parames).toString();// 传参
		actionParames.put("action_name", "getCustomerOrders");// 方法名
		actionParames.put("action_info", actionInfo);

		httpParames.put("param", new JSONObject(actionParames).toString());

		HttpUtils.sendRequest(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				httpParames, OrderListInfo.class,
				new CancelOrderLoadMoreCallback(CancleOrderFragment.this),
				new CancelOrderLoadMoreErrorCallback(CancleOrderFragment.this));

	}

	/** 已取消订单下拉刷新 **/
	private void requestRefresh() {
		// Same filters as the first load, no pageNo, no dialog; row taps stay ignored until
		// refreshing is cleared.
		String customerId = customerPrefs.getString("customerId",
				"100");
		Map<String, Object> parames = new HashMap<String, Object>();
		Map<String, Object> httpParames = new HashMap<String, Object>();
		Map<String, Object> actionParames = new HashMap<String, Object>();
		parames.put("customerId", customerId);
		parames.put("orderStatus", "104"); // 已取消列表
		parames.put("imei", DeviceUtils.getImei(activity)); // imei码

		String actionInfo = new JSONObject(parames).toString();// 传参
		actionParames.put("action_name", "getCustomerOrders");// 方法名
		actionParames.put("action_info", actionInfo);
		
		httpParames.put("param", new JSONObject(actionParames).toString());

		HttpUtils.sendRequest(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				httpParames, OrderListInfo.class,
				new CancelOrderRefreshCallback(
						CancleOrderFragment.this),
				new CancelOrderRefreshErrorCallback(CancleOrderFragment.this));

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity exists by now, which the MainActivity check inside loadOrders needs.
		loadOrders(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activity = getActivity();
		customerPrefs = activity.getSharedPreferences("customer",
				Context.MODE_PRIVATE);
		orderItems = new ArrayList<OrderListItemInfo>();
		// The adapter is built around this fragment before loadOrders binds it to the list.
		orderAdapter = new CancelOrderAdapter(this);

		LogUtils.log(CancleOrderFragment.class, "CancleOrderFragment-->onCreate");
	}

	/**
	 * 当Fragment被第一次被显示的时候，首先调用Fragmentd的onCraeteView()方法来生成整个fragment视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.log(CancleOrderFragment.class,
				"CancleOrderFragment-->onCreateView");
		// The view is inflated once and reused. Detaching it from a leftover parent is needed
		// because a view with a parent cannot be added to the new container.
		if (rootView == null) {
			// 1,加载布局
			rootView = inflater
					.inflate(R.layout.list_cancle_order, container, false);

		}
		ViewGroup vg = (ViewGroup) rootView.getParent();
		if (vg != null) {
			vg.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.log(CancleOrderFragment.class,
				"CancleOrderFragment-->onDestroy");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps during a pull-down refresh are ignored.
		if (!refreshing) {
			if (orderItems.size() > 0) {
				if (orderListFragment != null) {
					// The holder saves its lists before the detail screen opens.
					orderListFragment.saveOrderLists();
				}

				Intent intent = new Intent(activity,
						WaitRecieveOrderDetialActivity.class);
				// position includes one leading row, so position 1 reads orderItems[0]; position 0
				// would throw on index -1.
				intent.putExtra("orderId",
						orderItems.get(position - 1).orderId);
				// Tab index 4 goes to the detail screen, and request code 1006 marks this tab's
				// result.
				intent.putExtra("currentTitleIndex", 4);
				// isIndexToOrder is added only while the application's needsReload flag is true.
				if(EKSAppliation.getInstance().needsReload){
					intent.putExtra("isIndexToOrder", true);
				}
				startActivityForResult(intent,
						1006);
			} else {
				DialogUtils.showMessage(activity, "没有可用的数据");
			}
		}
	}

	@Override
	public void onLoadMoring() {
		// Example: hasNextPage "true" and pageNo 3 gives pageNo 4 and a request for page 4; any
		// other value only stops the footer.
		if ("true".equals(hasNextPage)) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				pageNo++;
				requestNextPage();
			} else {
				// Going offline here hides the whole list behind the retry layout, even if earlier
				// pages were showing.
				orderListView.onRefreshFinish();
				emptyLayout.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
				emptyText.setText("网络出了点问题~点击刷新页面~");
			}
		} else {
			orderListView.onRefreshFinish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd("CancleOrderFragment");
		LogUtils.log(CancleOrderFragment.class, "CancleOrderFragment-->onPause");
	}

	@Override
	public void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Raised before the request so that taps stop at once.
			refreshing = true;
			requestRefresh();
		} else {
			orderListView.onRefreshFinish();
			emptyLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
			emptyText.setText("网络出了点问题~点击刷新页面~");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart("CancleOrderFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.log(CancleOrderFragment.class, "CancleOrderFragment-->onStop");
	}

	/** 显示或隐藏时都会调用 **/
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LogUtils.log(WaitReceiveOrderFragment.class, "这是带接单页面1");
		}
	}
}
