/*
 * Lists the customer's saved addresses from the server in a pull-to-refresh list, in one of two
 * modes chosen by the isAddressAdd extra. In pick mode, a tapped row is returned to the caller
 * with result code 10010. Otherwise, tapping a row toggles its checkbox, the checked ids collect
 * in selectedAddressIds, and the add button posts them in a single changeCustomerAddressStatus
 * request. Every request builds the same nested JSON (action_info inside param) and shows a
 * loading dialog. A separate callback class handles each outcome, reading this activity's
 * package-visible fields. onResume resets paging and reloads, so the list is fetched again
 * whenever the screen returns.
 */
package com.alveria.user.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.CommonUsedAddressInfo;
import com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos;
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

/**通过（地址薄）选取常用地址的界面**/
public class AddressHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener{

	CommonUsedAddressInfo commonAddressInfo = new CommonUsedAddressInfo();
	/**
	 * Ids of checked rows. onItemClick adds an id only if it is absent, so there are no
	 * duplicates; removeSelectedAddresses joins them with commas.
	 */
	List<String>selectedAddressIds = new ArrayList<String>();
	
	/**
	 * Set by onRefresh before the refresh request; while it is true, onItemClick ignores taps.
	 */
	boolean refreshing = false;
	/**
	 * Read from the isAddressAdd extra on every onResume; true means a tap returns the address
	 * instead of toggling its selection.
	 */
	boolean pickMode;
	
	AddressHistoryAdapter adapter;
	/**
	 * Rows behind the list, created in initAdapter and cleared in onResume before each reload;
	 * onItemClick reads it with a one-position offset.
	 */
	List<CustomerAddressInfos> addressList;
	private Button addAddressButton;
	RefreshListView addressListView;
	private LinearLayout addAllLayout;
	FrameLayout historyContainer;
	RelativeLayout emptyLayout;
	private RelativeLayout selectAllLayout;
	/**
	 * Paging flag kept as text; only the exact string true lets onLoadMoring request another page.
	 * It starts empty, so no next page is requested until a response sets it.
	 */
	String hasNextPage = "";
	CheckBox selectAllCheckBox;
	/**
	 * One-based page counter: reset to 1 by onRefresh and onResume, and raised just before
	 * loadNextPage sends it.
	 */
	int pageNo = 1;
	private RelativeLayout leftTitleLayout;
	boolean selectAllChecked = false;

	/**
	 * Must run after initViews, because it attaches the adapter to addressListView, which
	 * initViews looks up. It also creates addressList, which onResume clears right after onCreate.
	 */
	private void initAdapter() {
		addressList = new ArrayList<CommonUsedAddressInfo.CustomerAddressInfos>();
		adapter = new AddressHistoryAdapter(this);
		addressListView.setAdapter(adapter);
		
	}

	/**
	 * The activity itself listens for clicks, row clicks and refresh events; the select-all
	 * checkbox gets its own listener object.
	 */
	private void initViews() {
		addAllLayout = (LinearLayout) findViewById(R.id.ll_addAll);
		historyContainer = (FrameLayout) findViewById(R.id.fl_show_history);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);
		selectAllLayout = (RelativeLayout) findViewById(R.id.rl_select_all);
		selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		addressListView = (RefreshListView) findViewById(R.id.lv_common_address);
		addAddressButton = (Button) findViewById(R.id.bt_add_new_address);
		
		addressListView.setOnItemClickListener(this);
		addressListView.setOnRefreshListener(this);
		
		leftTitleLayout.setOnClickListener(this);
		addAddressButton.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		
		selectAllCheckBox.setOnCheckedChangeListener(new AddressHistorySelectAllListener(this));
		
	}
	
	private void loadAddressList()
	{
		// The customer id comes from the customer preferences file and falls back to 100; the same
		// lookup starts every request method here.
		String	customerId = getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100");//获取customerId
		
		Map<String, Object>action_info = new HashMap<String, Object>();
		Map<String, Object>paramMap = new HashMap<String, Object>();
		Map<String, Object>params = new HashMap<String, Object>();
		

		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", customerId);
		// No pageNo is sent, so this asks for the first page; oftenStatus 0 is the same filter
		// used by the refresh and next-page requests.
		action_info.put("oftenStatus", "0");
		
		// action_info is turned into a string first and stored as a string inside the outer JSON,
		// so the server receives JSON nested as text.
		String actionInfoJson = new JSONObject(action_info).toString();
		
		//添加参数名
		paramMap.put("action_name", "getCustomerAddresses");
		paramMap.put("action_info", actionInfoJson);
		
		String param = new JSONObject(paramMap).toString();
		// The whole request travels as one form field named param.
		params.put("param", param);
		
		// The loading dialog stays open after this call; closing it is left to the response
		// callbacks.
		DialogUtils.showLoading(this);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params, CommonUsedAddressInfo.class, new AddressHistoryFirstLoadCallback(this), new AddressHistoryLoadErrorCallback(this));
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.rl_leftt_itle:
			goBack();
			break;
			
		// The add button posts a status change for the selected ids through the server; with
		// nothing selected it only shows a toast.
		case R.id.bt_add_new_address://显示在首页界面
			if (this.selectedAddressIds.size() > 0) 
			{
				removeSelectedAddresses();
			}
			else 
			{
				ToastUtils.show(this, "请选择要添加的地址信息", Toast.LENGTH_SHORT);
			}
			break;
			
		case R.id.rl_select_all:
			// Flipping the checkbox here fires its change listener, just as tapping the checkbox
			// itself would.
			this.selectAllCheckBox.setChecked(!this.selectAllCheckBox.isChecked());
			break;
			
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_history_list);
		
		initViews();
		
		initAdapter();
	}
	
	private void goBack()
	{
		// Opened as a picker (isAddressAdd true), the screen backs out without setting a result.
		// Otherwise it returns result code 10001 with the result extra commonAddress and finishes.
		boolean result = getIntent().getBooleanExtra("isAddressAdd", false);
		if (result) 
		{
			onBackPressed();
		}
		else 
		{
			Intent intent = new Intent(AddressHistoryActivity.this,MainActivity.class);
			intent.putExtra("result", "commonAddress");
			setResult(10001,intent);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Taps are ignored during a refresh or while no rows are loaded.
		if (this.refreshing||(this.addressList.size()<=0)) 
		{
			return;
		}
		
		// List positions run one ahead of addressList, so position 1 reads index 0.
		CustomerAddressInfos addressInfo = addressList.get(position - 1);
		if (pickMode) 
		{
			// Pick mode returns the tapped row's contact and address fields under result code
			// 10010 and closes the screen.
			Intent intent = new Intent();
			intent.putExtra("linkmanName", addressInfo.linkmanName);
			intent.putExtra("linkmanPhone", addressInfo.linkmanPhone);
			intent.putExtra("addressMain", addressInfo.addressMain);
			intent.putExtra("addressDetail", addressInfo.addressDetail);
			intent.putExtra("addressCoordinate", addressInfo.addressCoordinate);
			setResult(10010, intent);
			finish();
		}
		else
		{
			// Selection mode toggles the row's own checkbox by hand and then makes
			// selectedAddressIds match its new state.
			CheckBox ckd = (CheckBox) view.findViewById(R.id.cb_select);
			ckd.setChecked(!ckd.isChecked());
			
			if (ckd.isChecked()) 
			{
				if (!this.selectedAddressIds.contains(addressInfo.addressId)) 
				{
					this.selectedAddressIds.add(addressInfo.addressId);
				}
			}
			else 
			{
				this.selectedAddressIds.remove(addressInfo.addressId);
			}	
			LogUtils.print(AddressHistoryActivity.class, "addressIdList:-->"+this.selectedAddressIds);
		}
		
	}
	
	/**更改所选地址的状态**/
	private void removeSelectedAddresses()
	{
		String	customerId = getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100");//获取customerId
		
		//添加操作参数
		StringBuilder addressIds = new StringBuilder();
		// Joins the ids with a comma between each pair and none after the last: ids a, b, c become
		// a,b,c. A single id is sent without any comma.
		for (int i = 0; i < this.selectedAddressIds.size(); i++) 
		{
			if (i == (this.selectedAddressIds.size()-1)) 
			{
				addressIds = addressIds.append(this.selectedAddressIds.get(i));
			}
			else 
			{
				//添加分割符
				addressIds = addressIds.append(this.selectedAddressIds.get(i)).append(",");
			}
		}
		String idsStr = addressIds!=null?addressIds.toString():"";
		
		Map<String, Object>action_info = new HashMap<String, Object>();
		Map<String, Object>paramMap = new HashMap<String, Object>();
		Map<String, Object>params = new HashMap<String, Object>();
		

		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", customerId);
		// The ids go out as one comma-separated string, not as a JSON array.
		action_info.put("addressIds", idsStr);
		
		String actionInfoJson = new JSONObject(action_info).toString();
		
		//添加参数名
		paramMap.put("action_name", "changeCustomerAddressStatus");
		paramMap.put("action_info", actionInfoJson);
		
		String param = new JSONObject(paramMap).toString();
		params.put("param", param);
		

		DialogUtils.showLoading(this);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params, CommonUsedAddressInfo.class, new AddressHistoryResultCallback(this), new AddressHistoryRequestErrorCallback(this));

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first back-key event is handled, so holding the key does not call goBack
		// repeatedly; returning true skips the default back handling.
		if( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0) )
		{
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onLoadMoring() 
	{
		// Without a network connection it only shows a toast. When there is no further page, it
		// just ends the list's loading-more state.
		if (!NetworkUtils.isNetworkAvailable(this)) 
		{
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
		}
		else 
		{
			if ("true".equals(this.hasNextPage)) 
			{
				// pageNo is raised before the request (for example from 1 to 2), and loadNextPage
				// reads it from this field.
				this.pageNo++;
				loadNextPage();
			}
			else 
			{
				this.addressListView.onRefreshFinish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end here pairs with onPageStart in onResume, so the analytics agent can time
		// this screen.
		MobclickAgent.onPageEnd("AddressHistoryActivity");
		MobclickAgent.onPause(this);
	}

	
	@Override
	public void onRefresh() 
	{
		if (!NetworkUtils.isNetworkAvailable(this)) 
		{
			ToastUtils.show(this, "请检查网络链接", Toast.LENGTH_SHORT);
		}
		else 
		{
			// Blocks row taps while the refresh is running; pageNo goes back to 1 so later
			// load-more requests start again from page 2.
			this.refreshing = true;
			this.pageNo = 1;
			refreshAddresses();
		}
	}
	
	/**再次加载地址数据**/
	private void refreshAddresses()
	{
		// Sends the same first-page request as loadAddressList, but routes the response to the
		// refresh callbacks instead of the first-load ones.
		String	customerId = getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100");//获取customerId
		
		Map<String, Object>action_info = new HashMap<String, Object>();
		Map<String, Object>paramMap = new HashMap<String, Object>();
		Map<String, Object>params = new HashMap<String, Object>();
		

		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", customerId);
		action_info.put("oftenStatus", "0");
		
		String actionInfoJson = new JSONObject(action_info).toString();
		
		//添加参数名
		paramMap.put("action_name", "getCustomerAddresses");
		paramMap.put("action_info", actionInfoJson);
		
		String param = new JSONObject(paramMap).toString();
		params.put("param", param);
		
		DialogUtils.showLoading(this);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params, CommonUsedAddressInfo.class, new AddressHistoryRefreshSuccessCallback(this), new AddressHistoryRefreshErrorCallback(this));
	}
	
	private void loadNextPage()
	{
		String	customerId = getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100");//获取customerId
		
		Map<String, Object>action_info = new HashMap<String, Object>();
		Map<String, Object>paramMap = new HashMap<String, Object>();
		Map<String, Object>params = new HashMap<String, Object>();
		

		action_info.put("imei", DeviceUtils.getImei(this));
		action_info.put("customerId", customerId);
		action_info.put("oftenStatus", "0");
		// pageNo is the only field added to the first-page request.
		action_info.put("pageNo", this.pageNo);
		
		String actionInfoJson = new JSONObject(action_info).toString();
		
		//添加参数名
		paramMap.put("action_name", "getCustomerAddresses");
		paramMap.put("action_info", actionInfoJson);
		
		String param = new JSONObject(paramMap).toString();
		params.put("param", param);
		
		DialogUtils.showLoading(this);
		HttpUtils.post(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params, CommonUsedAddressInfo.class, new AddressHistoryLoadMoreSuccessCallback(this), new AddressHistoryLoadMoreErrorCallback(this));
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart("AddressHistoryActivity");
		MobclickAgent.onResume(this);
		
		
		// The mode is read again from the launching intent on each resume, and the add-all area is
		// hidden in pick mode.
		this.pickMode = getIntent().getBooleanExtra("isAddressAdd", false);
		if (this.pickMode) 
		{
			addAllLayout.setVisibility(View.GONE);
		}
		else 
		{
			addAllLayout.setVisibility(View.VISIBLE);
		}
		
		// Paging and rows are reset before the reload, so returning to the screen shows a fresh
		// first page instead of appending to old rows.
		this.pageNo = 1;
		addressList.clear();
		loadAddressList();
	}
}
