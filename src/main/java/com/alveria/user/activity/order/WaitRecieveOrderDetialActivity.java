/*
 * Shows one order's details and delivery progress. onCreate binds the views, opens the customer
 * preferences and reads orderId from the intent; every onResume then shows a loading dialog and
 * requests the order detail again, passing OrderDetailSuccessCallback and
 * OrderDetailErrorCallback. refreshView redraws the screen from detailInfo.orderInfo and caches
 * that object in orderInfo, which the map and call actions read. Back navigation either opens
 * MainActivity or hands a result to the caller.
 */
package com.alveria.user.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderDetialInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.ObjectUtils;
import com.alveria.user.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaitRecieveOrderDetialActivity extends BaseActivity {

	/**
	 * Received from the intent in onCreate and sent back unchanged by goBack.
	 */
	private int currentTitleIndex = 0;
	/**
	 * Set in bindViews; requestOrderDetail reads customerId from it, so bindViews must run first.
	 */
	private SharedPreferences prefs;

	private TextView timeLabel;
	private LinearLayout signLayout;
	private LinearLayout receiveLayout;
	private LinearLayout pickupLayout;
	private LinearLayout callCourierLayout;
	private TextView senderName;
	private TextView recipientName;
	private TextView recipientPhone;
	private TextView senderPhone;
	private TextView statusText;
	private TextView orderNumberText;
	private TextView itemNameText;
	private TextView itemWeightText;
	private TextView distanceText;
	private TextView totalCostText;
	private TextView couponText;
	private TextView realPayText;
	private TextView realPayLabel;
	private TextView payStyleText;
	private TextView senderAddressText;
	private TextView recipientAddressText;
	private RelativeLayout titleBar;
	private TextView createTimeText;
	private LinearLayout noteLayout;
	private TextView noteText;
	private LinearLayout notePositionLayout;
	private LinearLayout driverNameLayout;
	private TextView driverNameText;
	private LinearLayout usedTimeLayout;
	private LinearLayout usedTimeMiddleLayout;
	private TextView usedTimeMiddleText;
	private TextView usedTimeText;
	private TextView pickupTimeText;
	private TextView receivedTimeText;
	private ImageView signedIcon;
	private View signedLine;
	private ImageView receiveIcon;
	private View receiveLine;
	private ImageView pickupIcon;
	private View pickupLine;
	private TextView signDateText;
	private TextView receiveDateText;
	private TextView pickupDateText;
	private LinearLayout appointmentLayout;
	private View appointmentTopLine;
	private View driverNameLine;
	private View divider;
	private View collectionLine;
	private LinearLayout collectionLayout;
	private TextView collectionText;
	private String orderId;

	/**
	 * Cached copy of detailInfo.orderInfo, refreshed by refreshView and openDriverMap;
	 * showCallDialog does nothing while it is null.
	 */
	OrderDetialInfo.OrderInfo orderInfo;
	/**
	 * Starts as an empty OrderDetialInfo so refreshView and openDriverMap can read orderInfo from
	 * it before any response; both check that orderInfo for null.
	 */
	OrderDetialInfo detailInfo = new OrderDetialInfo();

	/**
	 * Looks up every view in wait_receive_order_detail, so it must follow setContentView; it also
	 * wires the three clickable areas to onClick.
	 */
	private void bindViews() {

		notePositionLayout = (LinearLayout) findViewById(R.id.ll_note_position);
		realPayLabel = (TextView) findViewById(R.id.tv_real_pay_text);
		timeLabel = (TextView) findViewById(R.id.tv_jd);
		titleBar = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		senderName = (TextView) findViewById(R.id.tv_send_name);
		recipientName = (TextView) findViewById(R.id.tv_recipient_name);
		recipientPhone = (TextView) findViewById(R.id.tv_recipient_number);
		senderPhone = (TextView) findViewById(R.id.tv_send_number);
		statusText = (TextView) findViewById(R.id.tv_order_status);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number);
		itemNameText = (TextView) findViewById(R.id.tv_items_name);
		itemWeightText = (TextView) findViewById(R.id.tv_items_weight);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		totalCostText = (TextView) findViewById(R.id.tv_total_cost);
		couponText = (TextView) findViewById(R.id.tv_coupon_monney);
		realPayText = (TextView) findViewById(R.id.tv_real_pay);
		payStyleText = (TextView) findViewById(R.id.tv_pay_sytle);
		senderAddressText = (TextView) findViewById(R.id.tv_send_address);
		recipientAddressText = (TextView) findViewById(R.id.tv_receipt_address);
		createTimeText = (TextView) findViewById(R.id.tv_month_day);
		noteLayout = (LinearLayout) findViewById(R.id.ll_note_info);
		noteText = (TextView) findViewById(R.id.tv_note_info);
		driverNameLayout = (LinearLayout) findViewById(R.id.ll_send_person_name);
		driverNameText = (TextView) findViewById(R.id.tv_send_person_name);
		driverNameLine = findViewById(R.id.view_kuaidiyuan_name_line);
		usedTimeLayout = (LinearLayout) findViewById(R.id.ll_use_time);
		usedTimeMiddleLayout = (LinearLayout) findViewById(R.id.ll_use_time_middle);
		usedTimeMiddleText = (TextView) findViewById(R.id.tv_use_time_middle);
		usedTimeText = (TextView) findViewById(R.id.tv_use_time);
		pickupTimeText = (TextView) findViewById(R.id.tv_get_item_time);
		receivedTimeText = (TextView) findViewById(R.id.tv_already_receive_time);
		signedIcon = (ImageView) findViewById(R.id.iv_yiqianshou);
		signedLine = findViewById(R.id.iv_yiqianshou_line);
		receiveIcon = (ImageView) findViewById(R.id.iv_shoujian);
		receiveLine = findViewById(R.id.iv_shoujian_line);
		pickupIcon = (ImageView) findViewById(R.id.iv_qujian);
		pickupLine = findViewById(R.id.iv_qujian_line);
		signLayout = (LinearLayout) findViewById(R.id.ll_qianshou);
		signDateText = (TextView) findViewById(R.id.tv_month_day_qianshou);
		receiveLayout = (LinearLayout) findViewById(R.id.ll_shoujian);
		receiveDateText = (TextView) findViewById(R.id.tv_month_day_shoujian);
		pickupLayout = (LinearLayout) findViewById(R.id.ll_qujian);
		pickupDateText = (TextView) findViewById(R.id.tv_month_day_qujian);
		callCourierLayout = (LinearLayout) findViewById(R.id.ll_call_courier);
		divider = findViewById(R.id.view_line);
		appointmentTopLine = findViewById(R.id.view_yuyue_top);
		appointmentLayout = (LinearLayout) findViewById(R.id.ll_yuyue_time);

		// 代收货款部分
		collectionLine = findViewById(R.id.view_daishou_money);
		collectionLayout = (LinearLayout) findViewById(R.id.ll_daishou_money);
		collectionText = (TextView) findViewById(R.id.tv_daishou_money);

		// The driver-location row starts hidden; refreshView shows it only for statuses 102 and
		// 103, the same statuses openDriverMap accepts.
		notePositionLayout.setVisibility(View.GONE);
		titleBar.setOnClickListener(this);
		callCourierLayout.setOnClickListener(this);
		notePositionLayout.setOnClickListener(this);

		prefs = this.getSharedPreferences("customer",
				Context.MODE_PRIVATE);
	}


	/**
	 * 打开配送员坐标详情
	 */
	private void openDriverMap() {
		// Re-reads the latest detail so the check uses the current status and coordinates rather
		// than an older cached order.
		orderInfo = detailInfo.orderInfo;
		if (orderInfo != null) {
			String status = orderInfo.orderStatus;
			String driverCoor = orderInfo.currentCoordinate;
			String sendCoor = orderInfo.sendAddressCoordinate;
			String receiveCoor = orderInfo.receiveAddressCoordinate;
			// Only status 102 (shown as awaiting pickup) and 103 (awaiting signature) open the
			// map; any other status, null included, returns silently.
			if (!"102".equals(status) && !"103".equals(status)) {
				return;
			}
			// TextUtils.isEmpty already covers null and length zero, so a missing driver
			// coordinate shows a toast instead of opening the map.
			if (TextUtils.isEmpty(driverCoor) || driverCoor.length() == 0) {
				ToastUtils.show(this, "未获取到配送员坐标，请联系管理员", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(this, OrderMapActivity.class);
				// OrderMapActivity receives status, driver, sender and recipient coordinates as
				// param0 to param3; the sender and recipient values are passed even when empty.
				intent.putExtra("param0", status);
				intent.putExtra("param1", driverCoor);
				intent.putExtra("param2", sendCoor);
				intent.putExtra("param3", receiveCoor);
				startActivity(intent);
			}
		}
	}

	/**
	 * 弹出拨打快送员电话
	 */
	private void showCallDialog() {
		// orderInfo is set only by refreshView or openDriverMap, so before the first of these runs
		// the call button does nothing.
		if (orderInfo == null) {
			return;
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(orderInfo.driverPhone);
		// Not cancelable, so only the call or cancel button closes the dialog; the message shows
		// driverPhone as received.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle("联系快送员");
		dialogBuilder.setPositiveButton("拨打", new CallCourierListener(this));
		dialogBuilder.setNegativeButton("取消", new WaitReceiveDismissListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * 获取订单状态和信息
	 */
	private void requestOrderDetail() {

		// The loading dialog opened here is not closed in this method.
		DialogUtils.showLoading(this);

		// Falls back to customer id "100" when none is stored in the preferences.
		String customerId = prefs.getString("customerId", "100");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		Map<String, Object> mobileMap = new HashMap<String, Object>();
		Map<String, Object> actionMap = new HashMap<String, Object>();
		paramMap.put("imei", DeviceUtils.getImei(this));
		paramMap.put("customerId", customerId);
		paramMap.put("orderId", orderId);
		// The body is nested JSON: imei, customerId and orderId are serialized into one string,
		// that string becomes action_info next to action_name getOrderDetail, and the whole object
		// is serialized again under the single key param, giving
		// param={"action_name":"getOrderDetail","action_info":"{\"orderId\":...}"} with key order
		// left to HashMap.
		String firstParam = new JSONObject(paramMap).toString();
		mobileMap.put("action_name", "getOrderDetail");
		mobileMap.put("action_info", firstParam);
		actionMap.put("param", new JSONObject(mobileMap).toString());
		HttpUtils.request(this, "http://203.0.113.45:20066/companyopencustomer/u/v24/mobile", actionMap,
				OrderDetialInfo.class, new OrderDetailSuccessCallback(this),
				new OrderDetailErrorCallback(this));
	}

	/**
	 * 根据订单状态展示视图
	 */
	final void refreshView() {

		// Re-reads orderInfo from detailInfo on each call, so the screen reflects the most recent
		// detail; when that is null the method changes nothing.
		orderInfo = detailInfo.orderInfo;
		String status;
		if (orderInfo != null) {
			status = orderInfo.orderStatus;
			// Status drives the progress timeline: 101 hides all three rows, 102 shows only the
			// pickup row, 103 adds the receive row, 105 adds the signed row, and 104 reuses the
			// signed row for the cancel time. Each row still needs its own time field to be
			// non-empty, and any other status updates only the common fields below.
			if ("101".equals(status)) {
				notePositionLayout.setVisibility(View.GONE);
				statusText.setText("待接单");
				signedIcon.setVisibility(View.GONE);
				signedLine.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
				receiveLayout.setVisibility(View.GONE);
				receiveIcon.setVisibility(View.GONE);
				receiveLine.setVisibility(View.GONE);
				pickupIcon.setVisibility(View.GONE);
				pickupLine.setVisibility(View.GONE);
				pickupLayout.setVisibility(View.GONE);
			} else if ("102".equals(status)) {
				notePositionLayout.setVisibility(View.VISIBLE);
				statusText.setText("待取件");
				// 待取件不显示签收和收件时间
				showReceiveTime();
				signedIcon.setVisibility(View.GONE);
				signedLine.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
				receiveLayout.setVisibility(View.GONE);
				receiveIcon.setVisibility(View.GONE);
				receiveLine.setVisibility(View.GONE);
			} else if ("103".equals(status)) {
				notePositionLayout.setVisibility(View.VISIBLE);
				statusText.setText("待签收");
				showReceiveTime();
				showServiceStartTime();
				signedIcon.setVisibility(View.GONE);
				signedLine.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
			} else if ("104".equals(status)) {
				notePositionLayout.setVisibility(View.GONE);
				statusText.setText("已取消");
				showReceiveTime();
				showServiceStartTime();
				// With a non-empty cancelTime the signed row is relabelled as the cancel time and
				// shows it, without its visibility being changed here; a null or empty cancelTime
				// hides the row.
				if (orderInfo.cancelTime != null) {
					if (!orderInfo.cancelTime.isEmpty()) {
						timeLabel.setText("取消时间");
						signDateText.setText(orderInfo.cancelTime);
					} else {
						signedIcon.setVisibility(View.GONE);
						signedLine.setVisibility(View.GONE);
						signLayout.setVisibility(View.GONE);
					}
				} else {
					signedIcon.setVisibility(View.GONE);
					signedLine.setVisibility(View.GONE);
					signLayout.setVisibility(View.GONE);
				}
			} else if ("105".equals(status)) {
				notePositionLayout.setVisibility(View.GONE);
				statusText.setText("已签收");
				showReceiveTime();
				showServiceStartTime();
				showSignTime();
			}
			senderName.setText(orderInfo.sendUserName);
			senderPhone.setText(orderInfo.sendUserPhone);
			recipientName.setText(orderInfo.receiveUserName);
			recipientPhone.setText(orderInfo.receiveUserPhone);
			orderNumberText.setText(orderInfo.orderNo);
			itemNameText.setText(orderInfo.itemName);
			// itemWeight is concatenated as it comes, so 2.5 becomes "(2.5公斤)".
			itemWeightText.setText("(" + orderInfo.itemWeight + "公斤)");
			distanceText.setText(orderInfo.kilometerNumber);

			// 判断相应地是否有预约信息
			if ((orderInfo.sendTimeAppointment != null && !orderInfo.sendTimeAppointment
					.isEmpty())
					|| (orderInfo.receiveTimeAppointment != null && !orderInfo.receiveTimeAppointment
							.isEmpty())) {
				appointmentTopLine.setVisibility(View.VISIBLE);
				appointmentLayout.setVisibility(View.VISIBLE);
				// Each appointment line is set only when its own value is non-empty; an absent one
				// keeps the layout's existing text.
				if (orderInfo.sendTimeAppointment != null
						&& !orderInfo.sendTimeAppointment.isEmpty()) {
					pickupTimeText.setText(orderInfo.sendTimeAppointment
							+ " 取件");
				}
				if (orderInfo.receiveTimeAppointment != null
						&& !orderInfo.receiveTimeAppointment.isEmpty()) {
					receivedTimeText.setText(orderInfo.receiveTimeAppointment
							+ " 到达");
				}
			} else {
				appointmentTopLine.setVisibility(View.GONE);
				appointmentLayout.setVisibility(View.GONE);
			}

			// 判断付款方式
			int paymentType = 0;
			// paymentType stays 0 when missing, which matches no case and leaves payStyleText
			// unchanged; a non-numeric value makes parseInt throw NumberFormatException.
			if (orderInfo.paymentType != null
					&& !orderInfo.paymentType.isEmpty()) {
				paymentType = Integer.parseInt(orderInfo.paymentType);
			}
			// mailPayment "0" means the sender pays and "1" the recipient; paymentType 1 to 4
			// picks cash, balance, Alipay or the fourth method label. For example mailPayment "1"
			// with paymentType "3" shows the recipient-pays Alipay label, and any other
			// mailPayment leaves the text unchanged.
			if ("0".equals(orderInfo.mailPayment)) {
				switch (paymentType) {
				case 1:
					payStyleText.setText("寄件人付款-现金支付");
					break;
				case 2:
					payStyleText.setText("寄件人付款-余额支付");
					break;
				case 3:
					payStyleText.setText("寄件人付款-支付宝支付");
					break;
				case 4:
					payStyleText.setText("寄件人付款-微信支付");
					break;
				default:
					break;
				}
			} else if ("1".equals(orderInfo.mailPayment)) {
				switch (paymentType) {
				case 1:
					payStyleText.setText("收件人付款-现金支付");
					break;
				case 2:
					payStyleText.setText("收件人付款-余额支付");
					break;
				case 3:
					payStyleText.setText("收件人付款-支付宝支付");
					break;
				case 4:
					payStyleText.setText("收件人付款-微信支付");
					break;
				default:
					break;
				}
			}

			senderAddressText.setText(orderInfo.sendAddress);
			recipientAddressText.setText(orderInfo.receiveAddress);
			// 根据备注信息内容展示备注信息
			if (orderInfo.memoInfo != null && !orderInfo.memoInfo.isEmpty()) {
				divider.setVisibility(View.VISIBLE);
				noteLayout.setVisibility(View.VISIBLE);
				noteText.setText(orderInfo.memoInfo);
			} else {
				noteLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}

			// A null couponMoney leaves every price view untouched. An empty one shows
			// serviceMoney as the amount paid and hides the coupon, total and real-pay label.
			// Otherwise the total shows serviceMoney and the paid amount factMoney; for example
			// coupon "5", service "20" and fact "15" give "已优惠5元", total 20 and paid 15.
			if (orderInfo.couponMoney != null) {
				if (!orderInfo.couponMoney.isEmpty()) {
					// parseFloat throws on a non-numeric string; a coupon of 0 or less does not
					// change the visibility of the coupon views.
					if (Float.parseFloat(orderInfo.couponMoney) > 0) {
						realPayLabel.setVisibility(View.VISIBLE);
						couponText.setVisibility(View.VISIBLE);
						totalCostText.setVisibility(View.VISIBLE);
						couponText.setText("已优惠" + orderInfo.couponMoney + "元");
					}
					if (orderInfo.factMoney != null) {
						realPayText.setText(orderInfo.factMoney);
					}
					totalCostText.setText(orderInfo.serviceMoney);
				} else {
					realPayText.setText(orderInfo.serviceMoney);
					realPayLabel.setVisibility(View.GONE);
					couponText.setVisibility(View.GONE);
					totalCostText.setVisibility(View.GONE);
				}
			}

			String datetime = orderInfo.createTime;
			// createTime is shown as sent, with no reformatting.
			if (datetime != null && !datetime.isEmpty()) {
				createTimeText.setText(datetime);
			}
		}

		// The sections below read orderInfo fields, so a missing order stops here.
		if (orderInfo == null) {
			return;
		}

		// The driver row and its divider line appear only once a driver name is present.
		if (orderInfo.driverName != null && !orderInfo.driverName.isEmpty()) {
			driverNameLayout.setVisibility(View.VISIBLE);
			driverNameLine.setVisibility(View.VISIBLE);
			driverNameText.setText(orderInfo.driverName);
		} else {
			driverNameLayout.setVisibility(View.GONE);
			driverNameLine.setVisibility(View.GONE);
		}

		// usedTime "0" counts as absent; otherwise the same value fills both the top and the
		// middle used-time rows.
		if (orderInfo.usedTime != null && !orderInfo.usedTime.isEmpty()
				&& !"0".equals(orderInfo.usedTime)) {
			usedTimeLayout.setVisibility(View.VISIBLE);
			usedTimeMiddleLayout.setVisibility(View.VISIBLE);
			usedTimeText.setText(orderInfo.usedTime);
			usedTimeMiddleText.setText(orderInfo.usedTime);
		} else {
			usedTimeLayout.setVisibility(View.GONE);
			usedTimeMiddleLayout.setVisibility(View.GONE);
		}

		// 更新代收货款数额
		if (!ObjectUtils.isEmpty(orderInfo.collectionCharges) && !"0.0".equals(orderInfo.collectionCharges))
		{
			// Only the exact string "0.0" is treated as zero, so "0" or "0.00" would still be
			// shown with the 元 suffix.
			collectionLine.setVisibility(View.VISIBLE);
			collectionLayout.setVisibility(View.VISIBLE);
			collectionText.setText(orderInfo.collectionCharges + "元");
		}
		else
		{
			collectionLine.setVisibility(View.GONE);
			collectionLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 展示已签收时间
	 */
	private void showSignTime() {
		// Shows the signed row with serviceEndTime when present and hides it otherwise; like the
		// other show helpers it assumes orderInfo is non-null, which refreshView's null check
		// ensures.
		if (orderInfo.serviceEndTime != null
				&& !orderInfo.serviceEndTime.isEmpty()) {
			signedIcon.setVisibility(View.VISIBLE);
			signedLine.setVisibility(View.VISIBLE);
			signLayout.setVisibility(View.VISIBLE);
			String datetime = orderInfo.serviceEndTime;
			if (datetime != null && !datetime.isEmpty()) {
				signDateText.setText(datetime);
			}
		} else {
			signedIcon.setVisibility(View.GONE);
			signedLine.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示服务开始时间
	 */
	private void showServiceStartTime() {
		// Drives the receive row from serviceStartTime, hiding its icon, line and layout together
		// when the value is missing.
		if (orderInfo.serviceStartTime != null
				&& !orderInfo.serviceStartTime.isEmpty()) {
			receiveLayout.setVisibility(View.VISIBLE);
			receiveIcon.setVisibility(View.VISIBLE);
			receiveLine.setVisibility(View.VISIBLE);
			String datetime = orderInfo.serviceStartTime;
			if (datetime != null && !datetime.isEmpty()) {
				receiveDateText.setText(datetime);
			}
		} else {
			receiveLayout.setVisibility(View.GONE);
			receiveIcon.setVisibility(View.GONE);
			receiveLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示接件时间
	 */
	private void showReceiveTime() {
		// Drives the pickup row from receiveTime; its icon, line and layout are shown or hidden
		// together.
		if (orderInfo.receiveTime != null
				&& !orderInfo.receiveTime.isEmpty()) {
			pickupIcon.setVisibility(View.VISIBLE);
			pickupLine.setVisibility(View.VISIBLE);
			pickupLayout.setVisibility(View.VISIBLE);
			String datetime = orderInfo.receiveTime;
			if (datetime != null && !datetime.isEmpty()) {
				pickupDateText.setText(datetime);
			}
		} else {
			pickupIcon.setVisibility(View.GONE);
			pickupLine.setVisibility(View.GONE);
			pickupLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When entered with successIn true, opens MainActivity with result orderdetial2index and does
	 * not finish this activity; otherwise returns result code 10001 to the caller with
	 * currentTitleIndex and isDetialOrderBack, then finishes.
	 */
	private void goBack() {
		boolean isSuccessIn = getIntent().getBooleanExtra("successIn", false);
		if (isSuccessIn) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("result", "orderdetial2index");
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("result", "myOrderList");
			intent.putExtra("currentTitleIndex", currentTitleIndex);
			intent.putExtra("isDetialOrderBack", true);
			setResult(10001, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Dispatches on view id: the title bar goes back, the note-position row opens the driver
		// map and the call row opens the call dialog.
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			goBack();
			break;
		case R.id.ll_note_position:
			openDriverMap();
			break;
		case R.id.ll_call_courier:
			showCallDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wait_receive_order_detail);

		// 绑定视图
		bindViews();

		Intent intent = this.getIntent();
		// isIndexToOrder sets the app-wide backToHome flag; onResume sets it again from the same
		// extra, and neither place clears it.
		if (null != intent) {
			// orderId stays null when the extra is absent.
			orderId = intent.getStringExtra("orderId");
			currentTitleIndex = intent.getIntExtra("currentTitleIndex", 0);
			boolean isIndexToOrder = intent.getBooleanExtra("isIndexToOrder",
					false);
			if (isIndexToOrder) {
				EKSAppliation.getInstance().backToHome = true;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is routed to goBack and consumed; auto-repeat events from
		// a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Ends the analytics page under the same name onResume starts it with, keeping the pair
		// matched.
		MobclickAgent.onPageEnd("OrderDetialActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderDetialActivity");
		MobclickAgent.onResume(this);
		boolean isIndexToOrder = getIntent().getBooleanExtra("isIndexToOrder",
				false);
		if (isIndexToOrder) {
			EKSAppliation.getInstance().backToHome = true;
		}
		// Runs on every resume, so returning to this screen refetches the order and shows the
		// loading dialog again.
		requestOrderDetail();
	}
}
