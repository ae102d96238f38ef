/*
 * Collects a new frequent address: contact name, phone, a district chosen from a picker, a main
 * address taken from map search or the address history, and a free-text detail. Map search and
 * history answer through onActivityResult, which fills the fields and the coordinate and records
 * in fromHistory which source was used last. Saving needs a name, a phone and a main address, then
 * posts addCustomerAddress, with success and failure handlers chosen by that source.
 */
package com.alveria.user.activity.address;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.AddAddressInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增常用地址：联系人、电话、所在区域、地图搜索或历史地址选取、详细地址
 */
public class AddressAddActivity extends BaseActivity {

	/** 区域选择框的可选值（地址搜索的城市是北京） */
	List<String> pickerValues = Arrays.asList("东城区", "西城区", "朝阳区", "海淀区", "丰台区", "石景山区", "通州区",
			"昌平区", "大兴区", "顺义区", "房山区", "门头沟区", "怀柔区", "平谷区", "密云区", "延庆区");
	/**
	 * pickedText, picker, areaView, detailView and clearIcon are package-private so the listeners
	 * built with this activity can reach them; pickedText starts as "北京市".
	 */
	String pickedText = "北京市";
	NumberPicker picker;
	TextView areaView;
	TextView detailView;
	ImageView clearIcon;
	private RelativeLayout leftTitleLayout;
	private EditText nameEdit;
	private EditText phoneEdit;
	private TextView addressMainText;
	private EditText addressDetailEdit;
	private TextView historyText;
	private Button saveButton;
	/**
	 * Empty until a map or history result sets it.
	 */
	private String addressCoordinate = "";
	/** 地址来自历史地址 */
	private boolean fromHistory = false;

	/**
	 * 方法名 initViews 初始化界面
	 */
	private void initViews() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		nameEdit = (EditText) findViewById(R.id.et_add_linkman_name);
		phoneEdit = (EditText) findViewById(R.id.et_add_linkman_phone);
		areaView = (TextView) findViewById(R.id.tv_add_area);
		detailView = (TextView) findViewById(R.id.tv_add_district);
		clearIcon = (ImageView) findViewById(R.id.iv_add_area_clear);
		addressMainText = (TextView) findViewById(R.id.tv_add_address_main);
		addressDetailEdit = (EditText) findViewById(R.id.et_add_address_detail);
		historyText = (TextView) findViewById(R.id.tv_add_from_history);
		saveButton = (Button) findViewById(R.id.bt_add_address_save);
		leftTitleLayout.setOnClickListener(this);
		detailView.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		addressMainText.setOnClickListener(this);
		historyText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addressDetailEdit.setOnEditorActionListener(new EditorActionListener(this));
	}

	/**
	 * 方法名 showAreaDialog 选择所在区域
	 */
	private void showAreaDialog() {
		// A new picker is made for each dialog and kept in a field the dialog listeners can read.
		picker = new NumberPicker(this);
		picker.setMinValue(0);
		// The value range 0..size-1 gives each value one pickerValues entry, e.g. value 3 shows
		// 海淀区.
		picker.setMaxValue(pickerValues.size() - 1);
		picker.setDisplayedValues(pickerValues.toArray(new String[0]));
		picker.setOnValueChangedListener(new AddressAddValueChangeListener(this));
		new AlertDialog.Builder(this).setTitle("选择所在区域").setView(picker)
				.setPositiveButton("确定", new DialogConfirmListener(this))
				.setNegativeButton("取消", new DialogDismissListener(this)).show();
	}

	/**
	 * 方法名 saveAddress 提交新地址（oftenStatus 1 为常用地址）
	 */
	private void saveAddress() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("imei", DeviceUtils.getImei(this));
		info.put("customerId", getSharedPreferences("customer", MODE_PRIVATE).getString("customerId", "100"));
		// Name, phone and detail are trimmed; the main address is sent exactly as shown.
		info.put("linkmanName", nameEdit.getText().toString().trim());
		info.put("linkmanPhone", phoneEdit.getText().toString().trim());
		info.put("addressMain", addressMainText.getText().toString());
		info.put("addressDetail", addressDetailEdit.getText().toString().trim());
		info.put("addressCoordinate", addressCoordinate);
		info.put("oftenStatus", "1");
		Map<String, Object> action = new HashMap<String, Object>();
		action.put("action_name", "addCustomerAddress");
		action.put("action_info", new JSONObject(info).toString());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", new JSONObject(action).toString());
		DialogUtils.showLoading(this);
		String url = "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile";
		// fromHistory only chooses the handler pair; the request body is the same either way.
		if (fromHistory) {
			HttpUtils.post(this, url, params, AddAddressInfo.class, new CommonAddressAddHandler(this), new AddressAddFailHandler(this));
		} else {
			HttpUtils.post(this, url, params, AddAddressInfo.class, new AddressAddSuccessHandler(this), new AddressAddErrorCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.tv_add_district:
			showAreaDialog();
			break;
		case R.id.iv_add_area_clear:
			// Clears the area and district text and hides the icon; the main address, the
			// coordinate and fromHistory are left as they were.
			areaView.setText("");
			detailView.setText("");
			clearIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_add_address_main:// 地图搜索，以所选区域为关键字
			Intent selectIntent = new Intent(this, SelectAddressActivity.class);
			// The district text goes to the search screen as its keyword, and is empty if it was
			// cleared.
			selectIntent.putExtra("addressInfo", detailView.getText().toString());
			// The request codes are 10 and 10010, but onActivityResult tests resultCode, so the
			// child screens must answer with those same values as result codes.
			startActivityForResult(selectIntent, 10);
			break;
		case R.id.tv_add_from_history:
			startActivityForResult(new Intent(this, AddressHistoryActivity.class).putExtra("isAddressAdd", true), 10010);
			break;
		case R.id.bt_add_address_save:
			// An empty trimmed name or phone, or no main address, stops the save with a toast; the
			// detail may be left empty.
			if (nameEdit.getText().toString().trim().isEmpty() || phoneEdit.getText().toString().trim().isEmpty()
					|| addressMainText.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写联系人、电话和地址", Toast.LENGTH_SHORT);
			} else {
				saveAddress();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including a cancel, changes nothing; both branches read data, so
		// a result of 10 or 10010 must come with an intent.
		if (resultCode == 10) {// 地图搜索
			addressMainText.setText(data.getStringExtra("addressDate"));
			addressCoordinate = data.getStringExtra("location");
			// Picking from the map after history switches saving back to the non-history handlers.
			fromHistory = false;
		} else if (resultCode == 10010) {// 历史地址
			nameEdit.setText(data.getStringExtra("linkmanName"));
			phoneEdit.setText(data.getStringExtra("linkmanPhone"));
			addressMainText.setText(data.getStringExtra("addressMain"));
			addressDetailEdit.setText(data.getStringExtra("addressDetail"));
			addressCoordinate = data.getStringExtra("addressCoordinate");
			// History overwrites all four fields, including anything the user already typed.
			fromHistory = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddressAddActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddressAddActivity");
		MobclickAgent.onResume(this);
	}
}
