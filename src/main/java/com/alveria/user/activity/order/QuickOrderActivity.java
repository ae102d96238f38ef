/*
 * Collects the recipient, item, weight, note and payment choices of a quick order into the
 * application's OrderParmInfo, then asks the server for a price and opens SubmitOrderActivity. The
 * form is filled from that object in onCreate and written back by saveInputs before each
 * navigation away, so leaving for address, coupon or login screens keeps typed values. On each
 * resume the sender, recipient and coupon summaries are redrawn and a driving route search is
 * started. Calculating refuses to price while distance is still -1 and re-runs the search instead.
 * Once reservedPriceInfo holds the server's answer, refreshOrderPrice copies it into the order and
 * opens the confirm screen.
 */
package com.alveria.user.activity.order;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ObjectUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快速下单：填写收件人、物品重量，计算价格后进入确认订单
 */
public class QuickOrderActivity extends BaseActivity implements TextWatcher {
	//第一步第一个界面输入收货人相关消息，调整物品重量，优惠券，加备注，结算

	private ImageView backIcon;
	EditText recipientNameEdit;
	private EditText recipientPhoneEdit;
	private TextView addressBookText;
	ImageView nameIcon;//显示收货人姓名清除图标
	private LinearLayout sendLayout, recipientLayout;//寄件人、收件人地址（常用地址选择）
	private TextView sendAddressText, recipientAddressText;

	EditText itemsNameEdit;//物品名称输入框
	ImageView itemsNameClearIcon;//清除图标
	private String contactName,contactPhone;//通讯录添加收货人信息存入变量

	private LinearLayout weightLayout;//选择物品重量
	TextView weightText;//选择物品重量
	private LinearLayout couponLayout,noteLayout;//选择优惠券与添加备注按钮
	private TextView couponText;
	private RadioButton payOnlineButton,payOnDeliveryButton;//选择支付方式

	private TextView priceText;//价格
	private Button calculateButton;//计算结算上门费按钮
	private EditText noteEdit;//添加备注
	/**
	 * Whether the note field is shown; starts collapsed and flips on each tap of the note row.
	 */
	private boolean noteExpanded = false;

	/**
	 * Driving distance sent as addressDistance; -1 means no route result yet, and saveInputs
	 * copies whatever it holds, -1 included, into the order.
	 */
	int distance = -1;
	/**
	 * Ten labels built in onCreate, from "1公斤" to "10公斤"; a label's index is one less than its
	 * weight, so index 0 is 1 kg.
	 */
	List<String> weightList = new ArrayList<String>();
	/**
	 * Recreated on every showWeightPicker call, so it only ever holds the picker of the latest
	 * dialog.
	 */
	NumberPicker weightPicker;
	/**
	 * Read by refreshOrderPrice, which needs it and its defaultCouponInfo to be non-null before it
	 * runs.
	 */
	OrderReserverdPriceInfo reservedPriceInfo;
	/**
	 * Taken from the application instance in onCreate; every form value on this screen is read
	 * from and written to this object.
	 */
	private OrderParmInfo orderParams;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_order);
		// Fetched before initViews and assignValues, because assignValues fills the form from it.
		orderParams = EKSAppliation.getInstance().getOrderParmInfo();
		prefs = getSharedPreferences("customer", Context.MODE_PRIVATE);
		// Builds the ten weight labels; showWeightPicker maps them to picker values 0 to 9.
		for (int i = 1; i <= 10; i++) {
			weightList.add(i + "公斤");
		}
		initViews();
		initListeners();
		// Runs after initListeners so its setText calls already fire afterTextChanged, and the
		// clear icons start out matching any prefilled name and item text.
		assignValues();
	}

	/**
	 * 方法名 initViews 初始化整个界面的View
	 * @return void
	 */
	private void initViews() {
		backIcon = (ImageView)findViewById(R.id.iv_leftt_itle);//返回
		sendLayout = (LinearLayout)findViewById(R.id.ll_quick_order_send);
		sendAddressText = (TextView)findViewById(R.id.tv_quick_order_send_address);
		recipientLayout = (LinearLayout)findViewById(R.id.ll_quick_order_recipient);
		recipientAddressText = (TextView)findViewById(R.id.tv_quick_order_recipient_address);
		recipientNameEdit = (EditText)findViewById(R.id.et_quick_order_recipient_name);//收货人姓名输入框
		nameIcon = (ImageView)findViewById(R.id.iv_quick_order_recipient_name_del);
		recipientPhoneEdit = (EditText)findViewById(R.id.et_quick_order_recipient_send_number);//收货人手机号码输入框
		addressBookText = (TextView)findViewById(R.id.address_book_recipient);//打开通讯录按钮
		itemsNameEdit = (EditText)findViewById(R.id.et_items_name_recipient);//物品名称输入框
		itemsNameClearIcon = (ImageView)findViewById(R.id.iv_items_name_recipient_del);//清楚物品名称输入框中名称

		weightLayout = (LinearLayout)findViewById(R.id.ll_et_items_kg_recipient);//物品重量布局
		weightText = (TextView)findViewById(R.id.tv_items_kg_recipient);//选择物品重量文字
		couponLayout = (LinearLayout)findViewById(R.id.ll_use_coupon_recipient);//使用优惠券进入优惠券选择界面
		couponText = (TextView)findViewById(R.id.tv_coupons_recipient);//所用优惠券

		payOnlineButton = (RadioButton)findViewById(R.id.rb_recipient_select_jifu);//付款方法
		payOnDeliveryButton = (RadioButton)findViewById(R.id.rb_recipient_select_daofu);

		noteLayout = (LinearLayout)findViewById(R.id.ll_recipient_add_note);//添加备注
		noteEdit = (EditText)findViewById(R.id.et_recipient_add_note);

		priceText = (TextView)findViewById(R.id.tv_quick_order_price);
		calculateButton = (Button)findViewById(R.id.bt_recipient_calculate);//计算结算上门费
	}

	/**
	 * 方法名 initListeners 初始化按钮监听事件
	 * @return void
	 */
	private void initListeners() {
		backIcon.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		recipientLayout.setOnClickListener(this);
		addressBookText.setOnClickListener(this);
		nameIcon.setOnClickListener(this);
		itemsNameClearIcon.setOnClickListener(this);//清除物品名称
		weightLayout.setOnClickListener(this);//选择重量
		couponLayout.setOnClickListener(this);//选择优惠券
		noteLayout.setOnClickListener(this);//填写备注
		calculateButton.setOnClickListener(this);//计算按钮
		recipientNameEdit.addTextChangedListener(this);//监听收货人姓名输入框
		itemsNameEdit.addTextChangedListener(this);//监听物品名称输入框
	}

	/**
	 * 方法名 assignValues 用下单参数填写表单
	 * @return void
	 */
	private void assignValues() {
		recipientNameEdit.setText(orderParams.recipientName);
		recipientPhoneEdit.setText(orderParams.recipientPhone);
		itemsNameEdit.setText(orderParams.itemsName);
		noteEdit.setText(orderParams.noteInformation);
		// An empty stored weight shows as the first picker label; otherwise the stored number gets
		// the unit suffix back, so "3" becomes "3公斤". Next, mailPayment 1 checks pay on delivery
		// and any other value checks pay online.
		weightText.setText((ObjectUtils.isEmpty(orderParams.itemsWeight) ? "1" : orderParams.itemsWeight) + "公斤");
		(orderParams.mailPayment == 1 ? payOnDeliveryButton : payOnlineButton).setChecked(true);
	}

	/**
	 * 方法名 saveInputs 保存表单到下单参数
	 * @return void
	 */
	private void saveInputs() {
		orderParams.recipientName = recipientNameEdit.getText().toString();
		orderParams.recipientPhone = recipientPhoneEdit.getText().toString();
		orderParams.itemsName = itemsNameEdit.getText().toString();
		// Strips the unit suffix so itemsWeight holds only the number, for example "3公斤" becomes
		// "3", which requestPrice sends as itemWeight.
		orderParams.itemsWeight = weightText.getText().toString().replace("公斤", "");
		orderParams.noteInformation = noteEdit.getText().toString();
		// Mirrors assignValues: 1 when pay on delivery is checked, otherwise 0.
		orderParams.mailPayment = payOnDeliveryButton.isChecked() ? 1 : 0;
		// Copies the distance as is, so -1 is stored when no route has been found yet.
		orderParams.distance = distance;
	}

	/**
	 * 方法名 backToMain 保存表单后带路由返回主界面
	 * @return void
	 */
	private void backToMain(String result) {
		// The form is saved first because this screen finishes below, and only the shared order
		// keeps the values.
		saveInputs();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("result", result);
		intent.putExtra("isQuickOrderIn", true);
		// CLEAR_TOP brings an existing MainActivity forward and drops the screens above it; the
		// result extra carries the route string the clicked control chose, and isQuickOrderIn
		// marks the source.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setResult(10000, intent);
		startActivity(intent);
		finish();
	}

	/**
	 * 方法名 planRoute 搜索寄件人到收件人的驾车距离
	 * @return void
	 */
	private void planRoute() {
		// Without both coordinates there is nothing to route, and distance keeps its current
		// value.
		if (ObjectUtils.isEmpty(orderParams.senderLocation)
				|| ObjectUtils.isEmpty(orderParams.recipientLocation)) {
			return;
		}
		RoutePlanSearch search = RoutePlanSearch.newInstance();
		search.setOnGetRoutePlanResultListener(new QuickOrderRoutePlanListener(this));
		// Index 0 and 1 of each parsed pair are passed to LatLng as latitude and longitude.
		double[] start = OrderMapActivity.parseCoords(orderParams.senderLocation);
		double[] end = OrderMapActivity.parseCoords(orderParams.recipientLocation);
		PlanNode stNode = PlanNode.withLocation(new LatLng(start[0], start[1]));
		PlanNode enNode = PlanNode.withLocation(new LatLng(end[0], end[1]));
		DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(stNode).to(enNode);
		// ECAR_DIS_FIRST asks for the shortest-distance driving route rather than the fastest.
		option.policy(DrivingPolicy.ECAR_DIS_FIRST);
		// The search runs asynchronously, and its result reaches QuickOrderRoutePlanListener after
		// this method has returned.
		search.drivingSearch(option);
	}

	/**
	 * 方法名 requestPrice 请求服务器获取订单价格
	 * @return void
	 */
	private void requestPrice() {
		DialogUtils.showLoading(this);
		Map infoMap = new HashMap();
		Map actionMap = new HashMap();
		Map param = new HashMap();
		// customerId is added only for a logged-in customer; guests are priced by distance, weight
		// and device id alone.
		if (prefs.getBoolean("login_status", false)) {
			infoMap.put("customerId", prefs.getString("customerId", ""));
		}
		infoMap.put("addressDistance", distance);
		// Reads the weight saved by saveInputs, so saveInputs must run first, as the calculate
		// branch does.
		infoMap.put("itemWeight", orderParams.itemsWeight);
		infoMap.put("imei", DeviceUtils.getImei(this));
		actionMap.put("action_name", "getOrderPrice");
		actionMap.put("action_info", new JSONObject(infoMap).toString());
		param.put("param", new JSONObject(actionMap).toString());
		HttpUtils.request(this, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				param, OrderReserverdPriceInfo.class,
				new ReservedPriceSuccessCallback(this), new QuickOrderErrorCallback(this));
	}

	/**
	 * 方法名 refreshOrderPrice 价格写入下单参数并显示，进入确认订单
	 * @return void
	 */
	final void refreshOrderPrice() {
		// An unparseable orderMoney is logged and treated as 0, so the order then shows "0.0元".
		float money = 0;
		try {
			money = Float.parseFloat(reservedPriceInfo.orderMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderParams.kilometerNumber = reservedPriceInfo.kilometer;
		// Converting a float to a string always adds a decimal part, so a server value of "12" is
		// stored and shown as "12.0".
		orderParams.orderMoney = money + "";
		orderParams.couponNum = reservedPriceInfo.couponNum;
		orderParams.isFirstOrder = reservedPriceInfo.isFirstOrder;
		orderParams.counponPrice = reservedPriceInfo.defaultCouponInfo.couponMoney;
		orderParams.couponType = reservedPriceInfo.defaultCouponInfo.couponType;
		orderParams.endDate = reservedPriceInfo.defaultCouponInfo.endDate;
		orderParams.couponName = reservedPriceInfo.defaultCouponInfo.couponName;
		orderParams.couponCodeId = reservedPriceInfo.defaultCouponInfo.couponCodeId;
		orderParams.bindCodeId = reservedPriceInfo.defaultCouponInfo.bindCodeId;
		orderParams.couponFactMoney = reservedPriceInfo.defaultCouponInfo.orderCouponMoney;
		orderParams.serviceMoney = reservedPriceInfo.defaultCouponInfo.orderServiceMoney;
		orderParams.showOutRemind = reservedPriceInfo.defaultCouponInfo.showOutRemind;
		priceText.setText(orderParams.orderMoney + "元");
		// Opens the confirm screen after each successful pricing, passing isAssignValue=true; this
		// screen stays below it on the back stack.
		Intent intent = new Intent(this, SubmitOrderActivity.class);
		intent.putExtra("isAssignValue", true);
		startActivity(intent);
	}

	/**
	 * 方法名 showWeightPicker 弹出重量选择框
	 * @return void
	 */
	private void showWeightPicker() {
		weightPicker = new NumberPicker(this);
		weightPicker.setMinValue(0);
		weightPicker.setMaxValue(weightList.size() - 1);
		weightPicker.setDisplayedValues(weightList.toArray(new String[weightList.size()]));
		// Preselects the index of the current label, so "4公斤" gives 3; an unmatched label gives
		// -1, which is clamped to 0 (1 kg).
		weightPicker.setValue(Math.max(0, weightList.indexOf(weightText.getText().toString())));
		weightPicker.setOnValueChangedListener(new WeightPickerChangeListener(this));
		new AlertDialog.Builder(this).setTitle("选择物品重量").setView(weightPicker)
				.setPositiveButton("确定", new WeightConfirmListener(this))
				.setNegativeButton("取消", new WeightCancelListener(this)).create().show();
	}

	/**
	 * 方法名 onClick 响应事件
	 *        重写onClick方法
	 *
	 * @param view
	 * @return void
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_leftt_itle:
			// The back arrow and the hardware back key both save the form and return to
			// MainActivity with the route "quickOrder".
			backToMain("quickOrder");
			break;
		case R.id.ll_quick_order_send://寄件人从常用地址选择
			backToMain("sendToCommon");
			break;
		case R.id.ll_quick_order_recipient://收件人从常用地址选择
			backToMain("recipientToConmmon");
			break;
		case R.id.address_book_recipient://打开通讯录
			Intent intent=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			// Request code 0 is the one onActivityResult checks for the picked contact.
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_quick_order_recipient_name_del://清除收件人姓名
			recipientNameEdit.setText("");
			break;
		case R.id.iv_items_name_recipient_del://清除物品名称
			itemsNameEdit.setText("");
			break;
		case R.id.ll_et_items_kg_recipient://选择物品重量
			showWeightPicker();
			break;
		case R.id.ll_use_coupon_recipient://选择优惠券
			// Saved before leaving so the form survives a trip through the coupon or login screen.
			saveInputs();
			if (prefs.getBoolean("login_status", false)) {
				Intent couponIntent = new Intent(this, ExchangeCouponsActivity.class);
				couponIntent.putExtra("login", true);
				startActivity(couponIntent);
			} else {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				// The "conpon" result makes LoginActivity open ExchangeCouponsActivity itself
				// after login, because this call expects no result back.
				loginIntent.putExtra("result", "conpon");
				startActivity(loginIntent);
			}
			break;
		case R.id.ll_recipient_add_note:
			if (noteExpanded) {
				noteExpanded = false;
				noteEdit.setVisibility(View.GONE);
			} else {
				noteExpanded = true;
				noteEdit.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_recipient_calculate://计算价格
			// Sender details come only from the shared order, filled on another screen, while
			// recipient name and phone are checked in the fields.
			if (ObjectUtils.isEmpty(orderParams.senderName) || ObjectUtils.isEmpty(orderParams.senderPhone)
					|| ObjectUtils.isEmpty(orderParams.sendAddressMain)) {
				ToastUtils.show(this, "请输入寄件人信息", Toast.LENGTH_SHORT);
			} else if (recipientNameEdit.getText().toString().isEmpty()
					|| recipientPhoneEdit.getText().toString().isEmpty()
					|| ObjectUtils.isEmpty(orderParams.receiveAddressMain)) {
				ToastUtils.show(this, "请输入收件人信息", Toast.LENGTH_SHORT);
			} else if (distance == -1) {
				// A distance of -1 means no route result has arrived yet, so the user is told to
				// check the network and a new search starts for a later tap.
				ToastUtils.show(this, "没有获取到距离,请检查当前网络", Toast.LENGTH_SHORT);
				planRoute();
			} else {
				// Saved before pricing because requestPrice reads itemsWeight from the order, not
				// from the field.
				saveInputs();
				requestPrice();
			}
			break;
		}
	}

	/***选择联系人返回操作****/
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contact pick started with request code 0 is handled, and only when the user
		// actually chose a contact.
		if (requestCode == 0 && resultCode == RESULT_OK) {//判断需要申请的代码是否已经完成
			ContentResolver resolver = getContentResolver();
			Uri contactData=data.getData();
			Cursor cursor = resolver.query(contactData, null, null, null, null);
			// Reads the first row of the chosen contact for its display name and _ID; the _ID keys
			// the phone query below.
			cursor.moveToFirst();
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			cursor.close();
			//得到该联系人的电话号码
			Cursor phoneCursor = resolver.query(
					Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			// Each of the contact's numbers overwrites the two fields in turn, so when several
			// exist the last non-empty one is what remains.
			while (phoneCursor.moveToNext()) {
				contactPhone = phoneCursor.getString(phoneCursor
						.getColumnIndex(Phone.NUMBER));
				if (!contactName.isEmpty() && !contactPhone.isEmpty()) {
					// Drops a leading +86 country code and trims what follows, so "+86 1234"
					// becomes "1234".
					if (contactPhone.startsWith("+86")) {
						contactPhone = contactPhone.substring(3).trim();
					}
					recipientNameEdit.setText(contactName);
					recipientPhoneEdit.setText(contactPhone);
				}
			}
			phoneCursor.close();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 方法名 afterTextChanged 有输入时显示清除图标
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Both fields share this watcher, so each call recomputes both icons instead of working
		// out which field changed; text that is only whitespace hides the icon.
		nameIcon.setVisibility(recipientNameEdit.getText().toString().trim().isEmpty() ? View.INVISIBLE : View.VISIBLE);
		itemsNameClearIcon.setVisibility(itemsNameEdit.getText().toString().trim().isEmpty() ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event is handled (repeat count 0), so holding the key runs backToMain
		// once; returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToMain("quickOrder");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuickOrderActivity");
		MobclickAgent.onResume(this);
		// Redrawn on every resume so addresses picked on other screens show on return; an empty
		// main address shows as blank text.
		sendAddressText.setText(ObjectUtils.isEmpty(orderParams.sendAddressMain) ? ""
				: orderParams.senderName + " " + orderParams.sendAddressMain + orderParams.sendAddressDetail);
		recipientAddressText.setText(ObjectUtils.isEmpty(orderParams.receiveAddressMain) ? ""
				: orderParams.receiveAddressMain + orderParams.receiveAddressDetail);
		// The coupon row shows the price, the unit and the coupon name only once a coupon price is
		// stored.
		couponText.setText(ObjectUtils.isEmpty(orderParams.counponPrice) ? ""
				: orderParams.counponPrice + "元" + orderParams.couponName);
		// The route search restarts on every resume, because either address may have changed while
		// another screen was open.
		planRoute();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QuickOrderActivity");
		MobclickAgent.onPause(this);
	}
}
