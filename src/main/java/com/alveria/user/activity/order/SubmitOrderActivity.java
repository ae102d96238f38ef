/*
 * Shows a delivery order held in the application's order parameter object and submits it to the
 * server. onCreate binds the views and loads that object with the private "customer" preferences,
 * and every onResume redraws the screen from it. onResume also asks the server for a fresh price
 * after a return from login or when the application-wide refresh flag is set. applyOrderPrice
 * copies orderPriceInfo, whose type is the one the price request parses into, into the parameters
 * and redraws. Submitting copies the typed item name, collection amount and note back into the
 * parameters and posts a nested JSON action, and the outcome goes to the callback objects. Leaving
 * through the title bar or the back key saves the typed input and finishes with result code 10001.
 */
package com.alveria.user.activity.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.bean.SubmitOrderInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ObjectUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.view.DateTimePickerDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 优惠券张数判断条件：<br>
 * 0：不可用<br>
 * >0：可用<br>
 * -1：未登录
 */
public class SubmitOrderActivity extends BaseActivity{

    private RelativeLayout leftTitleLayout;
    private TextView priceText;// 费用
    private TextView senderNameText;// 寄件人姓名
    private TextView senderPhoneText;// 寄件人电话
    private TextView senderAddressText;// 寄件人地址
    private TextView recipientNameText;// 收件人姓名
    private TextView recipientPhoneText;// 收件人电话
    private TextView recipientAddressText;// 收件人地址
    private TextView itemsNameText;// 物品名称
    private TextView payStyleText;// 支付方式
    private LinearLayout payStyleLayout;// 支付方式布局
    private LinearLayout couponSelectLayout;// 优惠券布局
    private TextView couponText;// 优惠券
    private SharedPreferences preferences;
    /**
     * Filled in loadOrderParams; every redraw reads it and every save or submit writes the typed
     * fields back into it.
     */
    OrderParmInfo orderParam;
    private TextView couponMoneyText;// 已优惠金额（单位：元）
    private ImageView firstOrderImage;// 首单优惠提示
    private TextView distanceText;// 寄件距离
    private TextView itemsWeightText;// 物品重量
    private TextView priceOutText;// 超出重量
    private TextView itemNameText;// 物品名称
    private LinearLayout daishouMoneyLayout;//代收货款布局
    EditText daishouMoneyEdit;//代收货款金额输入框
    private View lineView;//分割线
    EditText noteEdit;//订单备注信息输入框
    Button submitButton;//提交订单按钮
    private LinearLayout noteInfoLayout;
    private TextView addNoteText;
    private LinearLayout receiveTimeAppointmentLayout;//订单接收时间布局
    TextView pickupTimeText;//取件时间显示框
    private TextView getItemTimeText;//揽件时间显示框
    private RelativeLayout distanceMapLayout;//查看路线布局
    private LinearLayout getItemTimeLayout;//揽件时间布局
    private LinearLayout appointmentTimeLayout;// 预约时间布局
    private LinearLayout appointmentLayout;// 预约布局
    private ImageView appointmentImage;// 预约图片
    
    
    
    
    
    
    private String tempSenderName = ""; // 寄件人姓名
    private String tempSenderPhone = ""; // 寄件人电话
    private String tempSenderAddress = ""; // 寄件人地址
    private String tempRecipientName = ""; // 收件人姓名
    private String tempRecipientPhone = ""; // 收件人电话
    private String tempRecipientAddress = ""; // 收件人地址

    
    private String tempItemName = ""; // 物品名称
    private String tempNote = "";// 备注
    private String unusedText = "";
    private int unusedCounter = 0;
    /**
     * Toggled by the appointment row click and only decides whether the appointment time row is
     * visible.
     */
    private boolean appointmentExpanded = false;// 是否预约发件时间(默认为不预约)
    
    Handler timeHandler = new TimeHandler(this);
    private boolean loggedIn;// 用户是否已经登录
    /**
     * Set in onActivityResult when login reports "submit2login"; onResume consumes and clears it,
     * so each login return triggers one price request.
     */
    private boolean returnedFromLogin = false;// 是否从登录页面返回的标识
    Handler priceHandler = new PayResultHandler(this);
    /**
     * Kept as "2000" until refreshOrderViews reads a stored value for a logged-in user.
     */
    String collectionMoneyMax = "2000";//默认最大可代收货款金额
    OrderReserverdPriceInfo orderPriceInfo;
    SubmitOrderInfo submitOrderInfo;//订单提交成功返回实体类
    
  //初始化
    private void loadOrderParams() {
        // Must run before the first refreshOrderViews, which dereferences orderParam and
        // preferences; onCreate calls it before onResume runs.
        orderParam = EKSAppliation.getInstance()
                .getOrderParmInfo();
        // The "customer" file supplies login_status, customerId and the collection settings read
        // across this class.
        preferences = getSharedPreferences("customer",
                MODE_PRIVATE);
    }      
  
   //选择预约时间
    void showDateTimePicker(long time) {
        // The dialog opens at the given time, and the chosen value goes to
        // AppointmentTimeListener, which holds this activity.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, time);
        dialog.setOnDateTimeSetListener(new AppointmentTimeListener(this));
        dialog.show();
    }
    
	// 在新线程中执行
	void loadInBackground(String msg) {
		final String orderInfo = msg;
		// Each call builds a new runnable on a fresh thread, so its work stays off the main
		// thread.
		Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);// 构造一个线程执行Runnable
		payThread.start();
	}

	// 绑定视图
	private void bindViews() {
	    // Only valid after setContentView; onCreate calls setContentView first, otherwise
	    // findViewById would return null.
	    distanceMapLayout = (RelativeLayout) findViewById(R.id.rl_distance_map);
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		itemsWeightText = (TextView) findViewById(R.id.tv_items_weight);
		priceText = (TextView) findViewById(R.id.tv_price);
		couponMoneyText = (TextView) findViewById(R.id.tv_already_counpons_money);
		senderNameText = (TextView) findViewById(R.id.tv_send_person_name);
		senderPhoneText = (TextView) findViewById(R.id.tv_send_person_number);
		senderAddressText = (TextView) findViewById(R.id.tv_send_address);
		recipientNameText = (TextView) findViewById(R.id.tv_recipient_person_name);
		recipientPhoneText = (TextView) findViewById(R.id.tv_recipient_person_number);
		recipientAddressText = (TextView) findViewById(R.id.tv_recipient_address);
		// 物品名称
		itemsNameText = (TextView) findViewById(R.id.tv_items_name);
		// 支付方式
		payStyleLayout = (LinearLayout) findViewById(R.id.ll_pay_style);
		// 支付方式文本
		payStyleText = (TextView) findViewById(R.id.tv_pay_style);
		// 优惠券
		couponSelectLayout = (LinearLayout) findViewById(R.id.ll_coupon_select);
		// 优惠券
		couponText = (TextView) findViewById(R.id.tv_coupon_context);
		// 确定
		submitButton = (Button) findViewById(R.id.bt_add_new_address);
		//备注信息
		noteInfoLayout = (LinearLayout) findViewById(R.id.ll_note_info);
		addNoteText = (TextView) findViewById(R.id.tv_recipient_add_note);
		firstOrderImage = (ImageView) findViewById(R.id.iv_first_order);
		appointmentLayout = (LinearLayout) findViewById(R.id.ll_yuyue);
		appointmentTimeLayout = (LinearLayout) findViewById(R.id.ll_yuyue_time);
		getItemTimeLayout = (LinearLayout) findViewById(R.id.ll_get_item_time);
		appointmentImage = (ImageView) findViewById(R.id.iv_add_yuyue);
		pickupTimeText = (TextView) findViewById(R.id.tv_qujian_time);
		receiveTimeAppointmentLayout = (LinearLayout) findViewById(R.id.ll_receive_time_appointment);
		getItemTimeText = (TextView) findViewById(R.id.tv_get_item_time);
		priceOutText = (TextView) findViewById(R.id.tv_des_price_out);
		itemNameText = (TextView) findViewById(R.id.et_item_name);
	    daishouMoneyLayout = (LinearLayout) findViewById(R.id.ll_daishou_money);
		daishouMoneyEdit = (EditText) findViewById(R.id.tv_daishou_money);
		lineView = findViewById(R.id.view_line);
		noteEdit = (EditText) findViewById(R.id.et_infomation);
		

		// 预约
		appointmentLayout.setOnClickListener(this);
		// 支付方式
		payStyleLayout.setOnClickListener(this);
		// 优惠券
		couponSelectLayout.setOnClickListener(this);
		// 确定
		submitButton.setOnClickListener(this);
		//返回键
		leftTitleLayout.setOnClickListener(this);
		//全程路线分布
		distanceMapLayout.setOnClickListener(this);
		getItemTimeLayout.setOnClickListener(this);
		receiveTimeAppointmentLayout.setOnClickListener(this);
		//代收款输入监听
		daishouMoneyEdit.addTextChangedListener(new CollectAmountWatcher(this));
	}

	/**
	 * Copies the three editable fields into orderParam so they survive leaving the screen;
	 * refreshOrderViews writes them back into the views when they are non-empty.
	 */
	private void readInputs() {
		String itemsName = itemNameText.getText().toString();
		String daishouMoney = daishouMoneyEdit.getText().toString();
		String noteInfo = noteEdit.getText().toString();
		
		orderParam.itemsName = itemsName;
		orderParam.daishouMoney = daishouMoney;
		orderParam.noteInformation = noteInfo;
	}
	
 //刷新界面
    private void refreshOrderViews() {
		
        //******************* 取出保存的值(用户已经登录情况下) **************************//

    	if (preferences.getBoolean("login_status",false)) {
			preferences.getString("isEnableCollect", "0");//是否可以代收货款
			collectionMoneyMax = preferences.getString("collectionMoneyMax","2000");// 支持代收货款范围
		}

		// ********************** 解析订单参数中的值 **************************//

		// 优惠券张数判断
		if (!ObjectUtils.isEmpty(orderParam.couponNum)) {
			// The count must be an integer string, or parseInt throws NumberFormatException. For
			// example "3" gives the hint "可用", while a value such as -2 matches no branch and
			// leaves the hint unchanged.
			int couponNumber = Integer.parseInt(orderParam.couponNum);
			if (couponNumber == 0) {
				couponText.setHint("不可用");
			} else if (couponNumber == -1) {// 没有登录
				couponText.setHint("登录后可选择");
			} else if (couponNumber > 0) {
				couponText.setHint("可用");
			}
		}
		// With no face value, both coupon texts are cleared. With one, the coupon text is set only
		// when a type is also present, e.g. "5" and a name give "5元" plus the name.
		if (ObjectUtils.isEmpty(orderParam.counponPrice)) {// 优惠券面额
			couponText.setText("");
			couponMoneyText.setText("");
		} else {
			if (!ObjectUtils.isEmpty(orderParam.couponType)) {// 优惠券类型
				couponText.setText(orderParam.counponPrice + "元"
						+ orderParam.couponName);
			}
		}
		if (!ObjectUtils.isEmpty(orderParam.kilometerNumber)) {
			distanceText.setText(orderParam.kilometerNumber);
		}
		if (!ObjectUtils.isEmpty(orderParam.itemsWeight)) {
			itemsWeightText.setText(orderParam.itemsWeight);
		}
		
		// Only the exact string "1" shows the overweight note; null or any other value hides it.
		if("1".equals(orderParam.showOutRemind)){
			priceOutText.setVisibility(View.VISIBLE);
		}else{
			priceOutText.setVisibility(View.GONE);
		}
		
		// 已使用优惠金额
		if (!ObjectUtils.isEmpty(orderParam.couponFactMoney)) {
			couponMoneyText.setText("已优惠" + orderParam.couponFactMoney + "元");
			priceText.setText(orderParam.serviceMoney);
		} else {// 默认值
			priceText.setText(orderParam.orderMoney);
			orderParam.serviceMoney = orderParam.orderMoney;
			couponMoneyText.setText("");
			orderParam.couponFactMoney = "";
			orderParam.counponPrice = "";
		}

		//********物品名称********
		if(!orderParam.itemsName.isEmpty()){
			itemNameText.setText(orderParam.itemsName);
		}
		//********代收货款********
		if(!orderParam.daishouMoney.isEmpty()){
			daishouMoneyEdit.setText(orderParam.daishouMoney);
		}	
		
		// **************** 支付方式 **********************************************//
		if (!orderParam.payMoneyStyle.isEmpty()) {
			// 0 means the sender pays and 1 the recipient; any other value leaves the payment text
			// as it was.
			if (orderParam.mailPayment == 0) {
	    		payStyleText.setText("寄件人付款" + "-" + orderParam.payMoneyStyle);
	    	} else if (orderParam.mailPayment == 1) {
	    		payStyleText.setText("收件人付款" + "-" + orderParam.payMoneyStyle);
	    	}
		}
		//********订单备注信息********
		if(!orderParam.noteInformation.isEmpty()){
			noteEdit.setText(orderParam.noteInformation);
		}
		//---------------------------------------------寄件人信息---------------------------------//
		senderNameText.setText(orderParam.senderName);
		senderPhoneText.setText(orderParam.senderPhone);
		// Main and detail parts are joined with no separator.
		senderAddressText.setText(orderParam.sendAddressMain
				+ orderParam.sendAddressDetail);
	
		//---------------------------------------------收件人信息---------------------------------//
		recipientNameText.setText(orderParam.recipientName);
		recipientPhoneText.setText(orderParam.recipientPhone);
		recipientAddressText.setText(orderParam.receiveAddressMain + orderParam.receiveAddressDetail);
		
		//*******取件时间*********//
		if (!orderParam.sendTimeAppointment.isEmpty()) {
			pickupTimeText.setText(orderParam.sendTimeAppointment);
		}

		
	}
    
	// 选择揽件时间
	private void fetchTimeSlots() {
		DialogUtils.showProgress(SubmitOrderActivity.this);
		// A new cached pool is created on every call, and the fetcher gets this activity to report
		// back to.
		Executor executor = Executors.newCachedThreadPool();
		executor.execute(new ServerTimeFetcher(this));
	}
	private void returnWithResult() {
		// 保存当前输入的值
        readInputs();

		// Result code 10001 with "quickOrder" is what the calling screen receives on every exit
		// through the title bar or the back key.
		Intent i = new Intent();
		i.putExtra("result", "quickOrder");
		setResult(10001, i);
		finish();
	}
	
  //提交，请求下单
    private void submitOrder() {
    	

    	// Falls back to "100" when no customerId is stored, although onClick only calls this when
    	// login_status is true.
    	String customerId  = preferences.getString("customerId", "100");
    	
        String senderName = orderParam.senderName;
        String senderPhone = orderParam.senderPhone;
        String sendAddressMain = orderParam.sendAddressMain;
        String sendAddressDetail = orderParam.sendAddressDetail;
        String sendAddressCoordinate = orderParam.senderLocation;
        String receiveUserName = orderParam.recipientName;
        String receiveUserPhone = orderParam.recipientPhone;
        String receiveAddressMain = orderParam.receiveAddressMain;
        String receiveAddressDetail = orderParam.receiveAddressDetail;
        String receiveAddressCoordinate = orderParam.recipientLocation;
        
        //物品名称/代收货款/备注
        String itemsName = itemNameText.getText().toString();
        String daishouMoney = daishouMoneyEdit.getText().toString();
        String noteInfo = noteEdit.getText().toString();
        

        orderParam.itemsName = itemsName;
        orderParam.daishouMoney = daishouMoney;
        orderParam.noteInformation = noteInfo;
        

        
        // Read again from the same field and sent as collectionCharges.
        String collectionCharges = daishouMoneyEdit.getText().toString();

    	// 1.装载参数
    	Map<String, Object> param = new HashMap<String, Object>();
		Map<String, Object> action = new HashMap<String, Object>();
    	Map<String, Object> orderInfo = new HashMap<String, Object>();
		orderInfo.put("imei", DeviceUtils.getImei(this));
		orderInfo.put("customerId", customerId);
		orderInfo.put("sendUserName", senderName);
		orderInfo.put("sendUserPhone", senderPhone);
		orderInfo.put("sendAddressMain", sendAddressMain);
		orderInfo.put("sendAddressDetail", sendAddressDetail);
		orderInfo.put("sendAddressCoordinate", sendAddressCoordinate);
		orderInfo.put("receiveUserName", receiveUserName);
		orderInfo.put("receiveUserPhone", receiveUserPhone);
		orderInfo.put("receiveAddressMain", receiveAddressMain);
		orderInfo.put("receiveAddressDetail", receiveAddressDetail);
		orderInfo.put("receiveAddressCoordinate", receiveAddressCoordinate);
		// Sent as the int code that refreshOrderViews maps to sender (0) or recipient (1) payment.
		orderInfo.put("mailPayment", orderParam.mailPayment);
		orderInfo.put("paymentType", orderParam.paymentMethodType);//支付方式
		orderInfo.put("factMoney", orderParam.orderMoney);//订单金额
		orderInfo.put("serviceMoney", orderParam.serviceMoney);//订单实际符合使用优惠金额
		// The same discount value is sent under both couponMoney and couponFactMoney.
		orderInfo.put("couponMoney", orderParam.couponFactMoney);//优惠金额
		orderInfo.put("couponFactMoney", orderParam.couponFactMoney);//优惠金额
		orderInfo.put("couponCodeId", orderParam.couponCodeId);//优惠券id
		orderInfo.put("couponBindId", orderParam.bindCodeId);//绑定优惠券id
		orderInfo.put("kilometerNumber", orderParam.kilometerNumber);//订单下单公里数（距离）
		orderInfo.put("itemWeight", orderParam.itemsWeight);//物品重量
		orderInfo.put("itemName", orderParam.itemsName);//物品名称
		orderInfo.put("sendTimeAppointment", orderParam.sendTimeAppointment);//取件时间
		orderInfo.put("isFirstOrder", orderParam.isFirstOrder);//是否首单
		orderInfo.put("memoInfo", orderParam.noteInformation);//物品备注
		orderInfo.put("orderSource", "82");//订单来源
		orderInfo.put("collectionCharges", collectionCharges);//货款金额
		
		// The order map is turned into a JSON string, stored as the action_info string, and that
		// action map is turned into a string under "param". The server therefore receives a JSON
		// string nested inside a JSON string.
		JSONObject jsonObject = new JSONObject(orderInfo);
		String order = jsonObject.toString();
		action.put("action_name", "createOrderInfo");
		action.put("action_info", order);
		param.put("param", new JSONObject(action).toString());

    	// 2.请求执行
		String url = "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile";
    	// The reply is parsed as SubmitOrderInfo and handed to the success, error and data
    	// callbacks, each built with this activity.
    	HttpUtils.requestWithDataListener(SubmitOrderActivity.this, url, param,
				SubmitOrderInfo.class,new SubmitOrderSuccessCallback(
				SubmitOrderActivity.this),
				new SubmitOrderErrorCallback(SubmitOrderActivity.this),
				new SubmitOrderDataCallback(SubmitOrderActivity.this));
    }
  
  //请求服务器获取订单价格及可用优惠券信息
    private void requestOrderPrice() {
		DialogUtils.showProgress(SubmitOrderActivity.this);

        // customerId is sent only when logged in; otherwise the price request identifies the
        // device by IMEI alone.
        boolean isLogin = preferences.getBoolean("login_status", false);
    	// 1.装载参数
    	Map<String, Object> param = new HashMap<String, Object>();
    	Map<String, Object> action = new HashMap<String, Object>();
    	Map<String, Object> orderInfo = new HashMap<String, Object>();

		if(isLogin){
			orderInfo.put("customerId", preferences.getString("customerId", ""));
		}
		orderInfo.put("imei", DeviceUtils.getImei(this));
		// The request sends orderParam.distance, while applyOrderPrice stores the reply's
		// kilometer into kilometerNumber.
		orderInfo.put("addressDistance", orderParam.distance);//两个地址之间的坐标距离
		orderInfo.put("itemWeight", orderParam.itemsWeight);//物品重量

		JSONObject jsonObject = new JSONObject(orderInfo);
		String order = jsonObject.toString();

		action.put("action_name", "getOrderPrice");
		action.put("action_info", order);
		param.put("param", new JSONObject(action).toString());

    	// 2.请求执行
		String url = "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile";
		HttpUtils.request(SubmitOrderActivity.this, url, param,
				OrderReserverdPriceInfo.class, new PriceSuccessCallback(
				        SubmitOrderActivity.this), new PriceFailureCallback(SubmitOrderActivity.this));
    }

//初始化订单价格等
    final void applyOrderPrice() {
    	
    	// 本次下单订单金额
    	String orderPriceString = orderPriceInfo.orderMoney;
    	// An unparsable or null amount leaves 0, so orderMoney becomes "0.0". "15" becomes 15.0f
    	// and is stored as "15.0".
    	float orderPrice = 0; // 转换为数字
    	try {
    		orderPrice = Float.parseFloat(orderPriceString);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	// 用户可用有优惠券张数
    	String couponNum = orderPriceInfo.couponNum; 
    	
    	// 当前下单公里数
    	String kilometerNumber = orderPriceInfo.kilometer;
    	// orderPriceInfo and its defaultCouponInfo must both be non-null, or the field reads below
    	// throw.
    	orderParam.kilometerNumber = kilometerNumber;
    	// 当前下单金额
    	orderParam.orderMoney = orderPrice + "";
    	
    	// 可用优惠券张数(>0:张数 0:不可使用 -1:未登录)
    	orderParam.couponNum = couponNum;
    	//是否首单
    	orderParam.isFirstOrder = orderPriceInfo.isFirstOrder;
    	// 默认优惠券金额
    	orderParam.counponPrice = orderPriceInfo.defaultCouponInfo.couponMoney; 
    	// 默认优惠券类型
    	orderParam.couponType = orderPriceInfo.defaultCouponInfo.couponType; 
    	// 默认优惠券结束时间
    	orderParam.endDate = orderPriceInfo.defaultCouponInfo.endDate;
    	// 默认优惠券名称
    	orderParam.couponName = orderPriceInfo.defaultCouponInfo.couponName;
    	//默认优惠券id
    	orderParam.couponCodeId = orderPriceInfo.defaultCouponInfo.couponCodeId;
    	//默认优惠码（绑定）
    	orderParam.bindCodeId = orderPriceInfo.defaultCouponInfo.bindCodeId;
    	//符合规则优惠券
    	orderParam.couponFactMoney = orderPriceInfo.defaultCouponInfo.orderCouponMoney;
    	//订单实际付款金额
    	orderParam.serviceMoney =  orderPriceInfo.defaultCouponInfo.orderServiceMoney;
    	//超出重量
    	orderParam.showOutRemind = orderPriceInfo.defaultCouponInfo.showOutRemind;
    	// 重新绘值
    	refreshOrderViews();

    }
  
    /**
     * Only resultCode 10001 is examined, and requestCode is ignored. A result with code 10001 must
     * carry an Intent, or getStringExtra throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == 10001) {
    		String result = data.getStringExtra("result");
    		if ("submit2login".equals(result)) {
    			returnedFromLogin = true;
    		}
    	}
    	
    }
    
    @Override
	public void onClick(View v) {
		// The base class sees the click first, then the id decides the action here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:// 返回
			returnWithResult();
			break;
		case R.id.bt_add_new_address:// 提交下单
			// Checks run in order: item name, network, payer chosen, login. The first failing
			// check shows its toast and stops.
			if (itemNameText.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请输入物品名称", Toast.LENGTH_SHORT);
			}else if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this, "请检查网络连接", Toast.LENGTH_SHORT);
			}else if(payStyleText.getText().toString().isEmpty()){
				ToastUtils.show(this, "请选择支付人", Toast.LENGTH_SHORT);
			}else if (preferences.getBoolean("login_status",false)){
				// Disabling before the request keeps a second tap from creating a duplicate order
				// while the first is pending.
				DialogUtils.showProgress(SubmitOrderActivity.this);
				//按钮不可点击(防止重复下单)
            	submitButton.setEnabled(false);
				submitOrder();
			}else{
				// Sends the user to login with "submit2login"; if login finishes with 10001 and
				// that result, onActivityResult sets returnedFromLogin, and the next onResume
				// re-requests the price.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("result", "submit2login");
				startActivityForResult(intent,500);
			}
			break;
		case R.id.ll_coupon_select:// 优惠券
			// The login state is re-read at click time rather than trusted from an earlier value.
			loggedIn = preferences.getBoolean("login_status",false);
			if (loggedIn) {// 跳转优惠券 选择页面
				startActivityForResult(new Intent(SubmitOrderActivity.this,ExchangeCouponsActivity.class), 103);
			} else {// 跳转登陆页面
				Intent loginIntent = new Intent(SubmitOrderActivity.this, LoginActivity.class);
				loginIntent.putExtra("result", "conpon");
				// Started without a result, so this screen only notices the login through
				// onResume.
				startActivity(loginIntent);
			}
			break;
		case R.id.rl_distance_map://查看路线
		    startActivityForResult(new Intent(this, RoutePlanningActivity.class), 1);
		    break;
		case R.id.ll_pay_style:// 支付方式
			startActivity(new Intent(SubmitOrderActivity.this, SelecterPayPersonActivity.class));
			break; 
		case R.id.ll_yuyue://预约
			// Each tap flips between the expanded and collapsed states, swapping the visibility of
			// the time row and the arrow image.
			if(appointmentExpanded){
				appointmentExpanded = false;
				appointmentTimeLayout.setVisibility(View.GONE);
				appointmentImage.setBackgroundResource(R.drawable.remark);
			}else{
				appointmentExpanded = true;
				appointmentTimeLayout.setVisibility(View.VISIBLE);
				appointmentImage.setBackgroundResource(R.drawable.retract);	
			}
			break;
		case R.id.ll_get_item_time://揽件时间
			this.fetchTimeSlots();
			break;
		default:
			break;
			
		}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, and loadOrderParams must finish before onResume
		// calls refreshOrderViews.
		setContentView(R.layout.order_submit_order_money);
		bindViews();
		loadOrderParams();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here, so the exit runs once; key repeats fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			returnWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SubmitOrderActivity"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证 onPageEnd 在onPause
														// 之前调用,因为 onPause
														// 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SubmitOrderActivity"); // 统计页面
		MobclickAgent.onResume(this);
		// The screen is redrawn from stored values first, and a price request, if any, redraws
		// again through applyOrderPrice.
		refreshOrderViews();// 根据状态改变 显示的视图以及 控件
		if (returnedFromLogin) {
			// 若从登陆流程跳转而来，则再次请求服务器
			requestOrderPrice();
			returnedFromLogin = false;// 本次请求结束，标识符 归零
		}else{
			// The application flag is cleared once the request starts, so each time it is set
			// causes one request; a login return takes priority and leaves the flag for a later
			// resume.
			if(EKSAppliation.getInstance().needRefreshPrice){
				requestOrderPrice();//请求服务器返回订单价格
				EKSAppliation.getInstance().needRefreshPrice = false;
			}
		}
		
	}

}
