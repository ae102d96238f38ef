/*
 * Shows the customer's saved addresses in a pull-to-refresh list, pages through them from the
 * server, deletes one after a long press and, in pick mode, copies the tapped entry into the order
 * being built. initData wires the views, reads a one-shot route string from MainActivity to decide
 * pick mode, then loads page one. Every call goes through request, which adds device and customer
 * identifiers and wraps the action as nested JSON under a single param field. pageNo, hasMore and
 * isLoading are shared with the callback objects, each of which receives this fragment; onRefresh
 * and onLoadMoring set isLoading before requesting.
 */
package com.alveria.user.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.address.AddressAddActivity;
import com.alveria.user.activity.address.AddressHistoryActivity;
import com.alveria.user.activity.order.QuickOrderActivity;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.bean.AddressDeleteInfo;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.bean.SaveIndexOrderInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.view.RefreshListView;
import com.alveria.user.view.intef.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 常用地址：列表、刷新、加载更多、删除；从寄件人/收件人编辑进入时点选一条填入订单
 */
public class CommonAddressFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener {

	/**
	 * Single endpoint for both listing and deleting; the action_name inside param tells the calls
	 * apart.
	 */
	private static final String URL = "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile";

	CommonUsedAddressInfo addressInfo;
	/**
	 * Entries in display order; list click positions start at 1 for the first entry, so position n
	 * maps to index n-1 here.
	 */
	List<CustomerAddressInfos> addressList = new ArrayList<CustomerAddressInfos>();
	View emptyView;
	RefreshListView addressListView;
	CommonAddressAdapter addressAdapter;
	/**
	 * Kept as a string; onLoadMoring fetches another page only when it equals exactly "true".
	 */
	String hasMore = "";
	/**
	 * Set while a refresh or next-page request is pending; item clicks, long presses and a second
	 * load-more are ignored meanwhile.
	 */
	boolean isLoading = false;
	/**
	 * Index into addressList of the entry chosen for deletion, set by onItemLongClick and read by
	 * deleteAddress; -1 until a long press.
	 */
	int selectedPosition = -1;
	/**
	 * Page sent by requestPage; reset to 1 by loadAddresses and onRefresh, incremented by
	 * onLoadMoring.
	 */
	int pageNo = 1;
	/** 选地址的路由（send2recipient_*、sendToCommon、recipientToConmmon），为空时是普通列表 */
	private String pickRoute = "";

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.common_address, null);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		RelativeLayout leftTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_leftt_itle);
		Button addButton = (Button) rootView.findViewById(R.id.bt_add_new_address);
		TextView historyText = (TextView) rootView.findViewById(R.id.tv_address_from_history);
		emptyView = rootView.findViewById(R.id.rl_kong);
		addressListView = (RefreshListView) rootView.findViewById(R.id.lv_common_address);
		leftTitleLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		historyText.setOnClickListener(this);
		addressListView.setOnItemClickListener(this);
		addressListView.setOnItemLongClickListener(this);
		addressListView.setOnRefreshListener(this);
		addressAdapter = new CommonAddressAdapter(this);
		addressListView.setAdapter(addressAdapter);

		// MainActivity carries a route string saying where a chosen address goes; only a
		// send2recipient_ prefix or the two exact names switch on pick mode.
		String route = ((MainActivity) getActivity()).getResultValue();
		if (route != null && (route.startsWith("send2recipient_") || "sendToCommon".equals(route)
				|| "recipientToConmmon".equals(route))) {
			// Example: route "send2recipient_send" enables pick mode and a later tap fills the
			// sender side; "recipientToConmmon" fills the recipient side instead.
			pickRoute = route;
			// 只用一次，菜单再进来是普通列表
			((MainActivity) getActivity()).setResultValue("");
		}
		// Runs in both modes; the route only changes what a tap does.
		loadAddresses();
	}

	/**
	 * 方法名 request 发送地址相关请求（带 imei、customerId）
	 */
	private void request(String actionName, Map<String, Object> info, Class<? extends BaseBeanRsp> bean,
			ResponseHandler handler, ResponseCallback callback) {
		// Adds identifiers to the caller's map in place; customerId falls back to "100" when none
		// is stored.
		info.put("imei", DeviceUtils.getImei(activity));
		info.put("customerId", activity.getSharedPreferences("customer", Context.MODE_PRIVATE).getString("customerId", "100"));
		Map<String, Object> action = new HashMap<String, Object>();
		action.put("action_name", actionName);
		// Two JSON levels: info becomes the action_info string, then the action map becomes the
		// string under param, e.g.
		// param={"action_name":"getCustomerAddresses","action_info":"{...}"}.
		action.put("action_info", new JSONObject(info).toString());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", new JSONObject(action).toString());
		HttpUtils.post(activity, URL, params, bean, handler, callback);
	}

	/**
	 * 方法名 requestPage 请求常用地址的一页
	 */
	private void requestPage(ResponseHandler handler, ResponseCallback callback) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("oftenStatus", "1");
		// pageNo is read at call time, so callers set it before calling.
		info.put("pageNo", pageNo);
		request("getCustomerAddresses", info, CommonUsedAddressInfo.class, handler, callback);
	}

	/**
	 * 方法名 loadAddresses 重新加载第一页
	 */
	void loadAddresses() {
		// Resets paging and shows the blocking progress dialog; unlike onRefresh it leaves
		// isLoading unchanged.
		pageNo = 1;
		DialogUtils.showProgress(activity);
		requestPage(new CommonAddressLoadCallback(this), new AddressLoadErrorListener(this));
	}

	/**
	 * 方法名 deleteAddress 删除选中的地址
	 */
	void deleteAddress() {
		Map<String, Object> info = new HashMap<String, Object>();
		// selectedPosition is already a list index, converted from the row position when the long
		// press happened.
		info.put("addressId", addressList.get(selectedPosition).addressId);
		DialogUtils.showLoading(activity);
		request("deleteCustomerAddress", info, AddressDeleteInfo.class, new AddressDeleteCallback(this),
				new AddressDeleteErrorCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.bt_add_new_address:
			// Request codes 1013 and 1014 tell the two launches apart in any result handling.
			startActivityForResult(new Intent(activity, AddressAddActivity.class), 1013);
			break;
		case R.id.tv_address_from_history:
			startActivityForResult(new Intent(activity, AddressHistoryActivity.class), 1014);
			break;
		}
	}

	/**
	 * 选地址时把联系人和地址填入订单，回到首页（或快速下单）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored outside pick mode, while a load is pending, or for positions outside 1..size.
		if (pickRoute.isEmpty() || isLoading || position < 1 || position > addressList.size()) {
			return;
		}
		CustomerAddressInfos address = addressList.get(position - 1);
		OrderParmInfo orderParams = EKSAppliation.getInstance().getOrderParmInfo();
		SaveIndexOrderInfo saveInfo = EKSAppliation.getInstance().getSaveIndexOrderInfo();
		// Sender side for "send2recipient_send" and "sendToCommon"; every other pick route,
		// including other send2recipient_ values and "recipientToConmmon", fills the recipient
		// side.
		if ("send2recipient_send".equals(pickRoute) || "sendToCommon".equals(pickRoute)) {
			// Chained assignment writes each value to both the application's order parameters and
			// its saved home-page order, so the two stay equal.
			orderParams.senderName = saveInfo.senderName = address.linkmanName;
			orderParams.senderPhone = saveInfo.senderPhone = address.linkmanPhone;
			orderParams.sendAddressMain = saveInfo.sendAddressMain = address.addressMain;
			orderParams.sendAddressDetail = saveInfo.sendAddressDetail = address.addressDetail;
			orderParams.senderLocation = saveInfo.senderLocation = address.addressCoordinate;
		} else {
			orderParams.recipientName = saveInfo.recipientName = address.linkmanName;
			orderParams.recipientPhone = saveInfo.recipientPhone = address.linkmanPhone;
			orderParams.receiveAddressMain = saveInfo.receiveAddressMain = address.addressMain;
			orderParams.receiveAddressDetail = saveInfo.receiveAddressDetail = address.addressDetail;
			orderParams.recipientLocation = saveInfo.recipientLocation = address.addressCoordinate;
		}
		// Pick mode ends after one selection; a further tap does nothing.
		pickRoute = "";
		// Goes back to quick ordering when the host says the flow began there, otherwise opens
		// home.
		if (((MainActivity) getActivity()).isQuickOrderIn()) {
			startActivity(new Intent(activity, QuickOrderActivity.class));
		} else {
			((MainActivity) getActivity()).openHome(true);
		}
	}

	/**
	 * 长按删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Same guard as onItemClick; returning false leaves the long press unconsumed and shows no
		// dialog.
		if (isLoading || position < 1 || position > addressList.size()) {
			return false;
		}
		// Converted to a list index now, because the confirm listener runs later.
		selectedPosition = position - 1;
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定删除该地址吗？")
				.setPositiveButton("确定", new DeleteAddressConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
		return true;
	}

	@Override
	public void onRefresh() {
		// Marks loading before the request so taps and load-more stay blocked until the callbacks
		// respond; no progress dialog on this path.
		isLoading = true;
		pageNo = 1;
		requestPage(new AddressListResultCallback(this), new AddressRefreshErrorListener(this));
	}

	@Override
	public void onLoadMoring() {
		// Example: hasMore "true", pageNo 1 gives pageNo 2 and page 2 is requested; any other
		// hasMore, or a pending load, just ends the list's loading state.
		if ("true".equals(hasMore) && !isLoading) {
			isLoading = true;
			pageNo++;
			requestPage(new AddressListSuccessCallback(this), new AddressListErrorCallback(this));
		} else {
			addressListView.onRefreshFinish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("CommonAddressFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommonAddressFragment");
	}
}
