/*
 * Drives the home screen of an order app: a looping banner pager with indicator dots, sender and
 * recipient address cards, a weight stepper, order-status count badges, and a "next" button that
 * requests a price. Address data lives in two shared objects from the application singleton:
 * saveOrderInfo backs the cards and orderParams is what gets submitted, and most handlers copy one
 * into the other before acting. Whenever both locations are set, a driving route is planned, and
 * its result arrives through HomeRoutePlanListener. Price and order-count requests go through
 * HttpUtils, whose callbacks hand back to submitOrder and updateOrderCounts. createView must run
 * first, because bindViews fills every view field the other methods use.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.alveria.user.activity.order.QuickOrderActivity;
import com.alveria.user.activity.order.SendAndRecipentInfoActivity;
import com.alveria.user.activity.order.SubmitOrderActivity;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.bean.IndexOrderNumber;
import com.alveria.user.bean.IninInfo;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.bean.SaveIndexOrderInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.utils.loopj.image.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener ,
		ViewPager.OnPageChangeListener{

	/**
	 * Holds one small dot view per banner; initBanners adds them and onPageSelected enables only
	 * the dot of the current banner.
	 */
	private LinearLayout pointGroup;
	private HomeBannerAdapter pagerAdapter;
	private RelativeLayout waitOrderLayout;// 等待接单
	private RelativeLayout waitGetItemLayout;// 等待取货
	private RelativeLayout waitSignLayout;// 等待签收
	private RelativeLayout alreadySignLayout;// 已经签收
	private RelativeLayout cancelOrderLayout;// 取消订单
	private TextView waitOrderNumber;// 等待接单的数量
	private TextView waitGetItemNumber;// 等待取货数量
	private TextView waitSignNumber;// 等待签收数量
	private TextView alreadySignNumber;// 已签收数量
	private TextView cancelOrderNumber;// 已取消订单的数量

	/**
	 * Shared with the application singleton, so edits here are seen by other screens that read the
	 * same object; the *Temp fields are used as scratch space by swapAddresses.
	 */
	private SaveIndexOrderInfo saveOrderInfo;
	private TextView sendPrompt;
	private LinearLayout sendContainer;
	private TextView recipientPrompt;
	private LinearLayout recipientContainer;
	private RelativeLayout addressLayout;
	private ImageView reduceWeightButton;
	private ImageView addWeightButton;
	private TextView itemWeightText;
	/**
	 * Started once per fragment instance in initData, guarded by firstStart, so re-running
	 * initData does not start a second scroller.
	 */
	private Thread autoScrollThread;
	private RelativeLayout titleLayout;
	private LinearLayout showLayout;
	private RelativeLayout emptyLayout;
	// 用户填写完整收件人、寄件人信息的一些控件
	private LinearLayout sendInfoLayout;
	private TextView senderNameText;
	private TextView senderPhoneText;
	private TextView senderAddressText;
	private LinearLayout sendClickLayout; // 点击编辑寄件人信息
	private LinearLayout recipientClickLayout; // 点击编辑收件人信息
	private LinearLayout recipientInfoLayout;// 填写收件人的线性布局
	private TextView recipientNameText;
	private TextView recipientPhoneText;
	private TextView recipientAddressText;
	private Button nextButton;
	ViewPager bannerPager;// Banner的ViewPager
	List<SmartImageView> bannerViews;// Banner里面的图片List
	private List<String> bannerLinks;// 跳转页面url
	private boolean isActive = true;
	/**
	 * Starts as an empty instance, so initBanners still works when no stored init JSON exists;
	 * parseInitData replaces it.
	 */
	private IninInfo initInfo = new IninInfo();// 初始化数据
	private SharedPreferences prefs;// 获取SharedPreferences对象
	/**
	 * Index of the enabled dot, always in 0..bannerViews.size()-1 because onPageSelected stores
	 * the position modulo the banner count.
	 */
	private int bannerIndex = 0;// 当前选中的小点位置
	/**
	 * Set by initBanners: true when there are zero or one banners, false otherwise.
	 */
	boolean singleBanner = false;// 是否需要滚动 true不需要滚动
	/**
	 * Order draft shared through the application singleton; the values here are what requestPrice
	 * and SubmitOrderActivity work from.
	 */
	OrderParmInfo orderParams;
	/**
	 * Must be set before submitOrder runs, which reads it without a null check.
	 */
	OrderReserverdPriceInfo priceInfo;
	/**
	 * Must be set before updateOrderCounts runs.
	 */
	IndexOrderNumber orderNumbers;// 各种订单个数
	/**
	 * Gates route planning in swapAddresses and onResume; when false, onResume shows a "no
	 * distance" toast.
	 */
	boolean routeEnabled = true;// 是否允许进行路线搜索
	private boolean firstStart = true;// 是否第一次启动时
	/**
	 * Route distance sent as addressDistance in the price request; -1 means no distance is known
	 * yet, and the next button then re-plans the route instead of asking for a price.
	 */
	int distance = -1;
	public int selectedIndex;
	/**
	 * Created lazily by planRoute and released in onDestroy, so a new search object is built if
	 * the fragment plans again after destruction.
	 */
	private RoutePlanSearch search;// 路线搜索, 销毁时释放

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflates the layout and binds views before returning, so every view field is non-null by
		// the time initData and the lifecycle callbacks run.
		rootView = inflater.inflate(R.layout.activity_main, null);
		bindViews();
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	
		// Both draft objects come from the application singleton rather than being created here,
		// so state survives across activities that share the singleton.
		orderParams = EKSAppliation.getInstance().getOrderParmInfo();
		saveOrderInfo = EKSAppliation.getInstance().getSaveIndexOrderInfo();
		prefs = activity.getSharedPreferences("customer", Context.MODE_PRIVATE);
		SharedPreferences sp = activity.getSharedPreferences("initdata",
				Context.MODE_PRIVATE);
		// Falls back to "" when nothing is stored; the empty case only logs, and initInfo keeps
		// its empty default, so no banners are built.
		String json = sp.getString("localInitData", "");
		if (json.isEmpty()) {
			LogUtils.log(ShareFragment.class,
					"未获取到初始化信息，请重新登录软件");
		} else {
			parseInitData(json);
		}
		initBanners();// 初始化banners
		pagerAdapter = new HomeBannerAdapter(this);
		bannerPager.setAdapter(pagerAdapter);
		bannerPager.setOnPageChangeListener(this);
		// Highlights the first dot up front, because onPageSelected is not called for the initial
		// item.
		if (pointGroup.getChildAt(0) != null) {
			pointGroup.getChildAt(0).setEnabled(true);
		}
		// With zero or one banner the pager stays at item 0; the looping start position below is
		// only needed when there is more than one.
		if (bannerViews.size() == 0 || bannerViews.size() == 1) {
			bannerPager.setCurrentItem(0);// 不分页
		} else {
			// Starts near the middle of the int range so the user can swipe left for a long time.
			// The remainder is subtracted so the start maps to banner 0: with 4 banners,
			// 1073741823 % 4 = 3, so the start item is 1073741820, and 1073741820 % 4 = 0.
			int item = Integer.MAX_VALUE / 2;
			int index = item % bannerViews.size();
			// 为了使滚动的时候两边都能看到,需要将中间位设置为开始位置
			item = item - index;
			bannerPager.setCurrentItem(item);
			
		}
		// 开启线程,自动轮播滑动
		if (firstStart) {
			autoScrollThread = new Thread(new BannerAutoScrollRunnable(this));
			autoScrollThread.start();
			firstStart = false;
		}
	
	}

	private void initBanners() {
		// Both lists are rebuilt on every call and filled in step, so bannerLinks.get(i) is the
		// link for bannerViews.get(i).
		bannerViews = new ArrayList<SmartImageView>();// 加载进来的图片集合
		bannerLinks = new ArrayList<String>();// 加载进来的超链接集合
		// Either missing level of the banner data leaves both lists empty and singleBanner
		// unchanged.
		if (initInfo.bannerPics == null) {
			return;
		}
		if (initInfo.bannerPics.bannerPicture == null) {
			return;
		}
		for (int i = 0; i < initInfo.bannerPics.bannerPicture.size(); i++) {
			SmartImageView imageView = new SmartImageView(activity);
			imageView.setScaleType(ScaleType.FIT_XY);// 老样子,fitxy
			// Loads each picture by URL, showing R.drawable.banner as the placeholder.
			imageView.loadImageUrl(
					initInfo.bannerPics.bannerPicture.get(i).picUrl,
					R.drawable.banner);
			bannerLinks.add(initInfo.bannerPics.bannerPicture.get(i).picHref);
			bannerViews.add(imageView);
			View pointView = new View(activity);
			pointView.setBackgroundResource(R.drawable.point_background);
			// Each dot is 10×10 px with a 10 px left gap and starts disabled; the enabled state
			// marks the current banner through the point_background drawable.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					10, 10);
			layoutParams.leftMargin = 10;
			pointView.setLayoutParams(layoutParams);
			pointView.setEnabled(false);
			pointGroup.addView(pointView);// 为LinearLayout添加图片的小点
		}//此逻辑判断是否需要进行滚动
		if (bannerViews.size() == 1 || bannerViews.size() == 0) {
			singleBanner = true;
		} else {
			singleBanner = false;
		}
		

	}

	private void parseInitData(String json) {
		// Replaces initInfo wholesale with the parsed object; initBanners reads it afterwards.
		initInfo = (IninInfo) HttpUtils.fromJson(json, IninInfo.class);// 解析数据
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 16) {
			String addressCode = data.getStringExtra("addressCode");
			if ("send2recipient_send".equals(addressCode)) {
					
			} else if ("send2recipient_recipient".equals(addressCode)) {
					
			}
		}
	}

	/**
	 * When MainActivity reports isBack(), the cards show saveOrderInfo as it is. Otherwise
	 * orderParams is copied into saveOrderInfo first, so the draft's addresses win. Either way,
	 * each card's details stay hidden behind its prompt until the name, phone and address text are
	 * all non-empty.
	 */
	private void refreshAddresses() {
		if (((MainActivity) getActivity()).isBack()) {
			
			senderNameText.setText(saveOrderInfo.senderName);
			senderPhoneText.setText(saveOrderInfo.senderPhone);
			// The displayed address is the main part followed directly by the detail part, with no
			// separator.
			senderAddressText.setText(saveOrderInfo.sendAddressMain
					+ saveOrderInfo.sendAddressDetail);
			recipientNameText.setText(saveOrderInfo.recipientName);
			recipientPhoneText.setText(saveOrderInfo.recipientPhone);
			recipientAddressText.setText(saveOrderInfo.receiveAddressMain
					+ saveOrderInfo.receiveAddressDetail);
		} else {
			// 收件人信息
			
				saveOrderInfo.recipientName = orderParams.recipientName;
				saveOrderInfo.recipientPhone = orderParams.recipientPhone;
				saveOrderInfo.receiveAddressMain = orderParams.receiveAddressMain;
				saveOrderInfo.receiveAddressDetail = orderParams.receiveAddressDetail;
				saveOrderInfo.recipientLocation = orderParams.recipientLocation;

			recipientNameText.setText(saveOrderInfo.recipientName);
			recipientPhoneText.setText(saveOrderInfo.recipientPhone);
			recipientAddressText.setText(saveOrderInfo.receiveAddressMain
					+ saveOrderInfo.receiveAddressDetail);

			// 寄件人信息
			
				saveOrderInfo.senderName = orderParams.senderName;
				saveOrderInfo.senderPhone = orderParams.senderPhone;
				saveOrderInfo.sendAddressMain = orderParams.sendAddressMain;
				saveOrderInfo.sendAddressDetail = orderParams.sendAddressDetail;
				saveOrderInfo.senderLocation = orderParams.senderLocation;
			

			senderNameText.setText(saveOrderInfo.senderName);
			senderPhoneText.setText(saveOrderInfo.senderPhone);
			senderAddressText.setText(saveOrderInfo.sendAddressMain
					+ saveOrderInfo.sendAddressDetail);
		}
		// Shows the recipient prompt instead of the details if any one of the three recipient
		// texts is empty.
		if (recipientNameText.getText().toString().isEmpty()
				|| recipientPhoneText.getText().toString().isEmpty()
				|| recipientAddressText.getText().toString().isEmpty()) {
			recipientContainer.setVisibility(View.GONE);
			recipientPrompt.setVisibility(View.VISIBLE);
		} else {
			recipientContainer.setVisibility(View.VISIBLE);
			recipientPrompt.setVisibility(View.GONE);
		}
		// Same rule for the sender card: any empty field shows the prompt.
		if (senderNameText.getText().toString().isEmpty()
				|| senderPhoneText.getText().toString().isEmpty()
				|| senderAddressText.getText().toString().isEmpty()) {
			sendContainer.setVisibility(View.GONE);
			sendPrompt.setVisibility(View.VISIBLE);
		} else {
			sendContainer.setVisibility(View.VISIBLE);
			sendPrompt.setVisibility(View.GONE);
		}

	}

	/**
	 * Plans a distance-first driving route between the sender and recipient locations; the outcome
	 * is delivered asynchronously to HomeRoutePlanListener.
	 */
	private void planRoute() {
		if (search == null) {
			search = RoutePlanSearch.newInstance();
			search.setOnGetRoutePlanResultListener(new HomeRoutePlanListener(this));
		}
		// Does nothing unless both location strings are present.
		if (orderParams.senderLocation != null
				&& orderParams.recipientLocation != null) {
			// Locations are stored as "latitude,longitude", so index 0 is the latitude and index 1
			// the longitude; for example "39.9,116.4" gives LatLng(39.9, 116.4).
			String[] sendStrs = orderParams.senderLocation.split(",");
			double senderLng = Double.parseDouble(sendStrs[1]);
			double senderLat = Double.parseDouble(sendStrs[0]);
			LatLng sourceLatLng = new LatLng(senderLat, senderLng);
			String[] receiveStrs = orderParams.recipientLocation.split(",");
			double receiverLng = Double.parseDouble(receiveStrs[1]);
			double receiverLat = Double.parseDouble(receiveStrs[0]);
			LatLng destLatLng = new LatLng(receiverLat, receiverLng);
			LogUtils.log(QuickOrderActivity.class,"orderParmInfo.senderLocation:-->"+orderParams.senderLocation);
			LogUtils.log(QuickOrderActivity.class,"orderParmInfo.recipientLocation:-->"+orderParams.recipientLocation);
			PlanNode stNode = PlanNode.withLocation(sourceLatLng);
			PlanNode enNode = PlanNode.withLocation(destLatLng);
			DrivingRoutePlanOption option = new DrivingRoutePlanOption()
					.from(stNode).to(enNode);
			option.policy(DrivingPolicy.ECAR_DIS_FIRST);
			search.drivingSearch(option);
		}
	}

	/**
	 * Asks the server for the order price. A loading dialog is shown first, and the result goes to
	 * HomePriceCallback or HomeFailureCallback, both bound to this fragment.
	 */
	private void requestPrice() {
		DialogUtils.showLoading(activity);
		boolean hasLogin = prefs.getBoolean("login_status", false);
		Map infoMap = new HashMap();
		Map actionMap = new HashMap();
		Map param = new HashMap();
		// customerId is only sent when the stored login flag is true; anonymous requests still
		// carry the device IMEI.
		if (hasLogin) {
			infoMap.put("customerId",
					prefs.getString("customerId", ""));
		}
		infoMap.put("addressDistance", distance);
		infoMap.put("itemWeight", orderParams.itemsWeight);
		infoMap.put("imei", DeviceUtils.getImei(activity));
		// The request is double-encoded: action_info is a JSON string nested inside another JSON
		// object, which is itself sent as the string value of "param".
		String jsonInfo = new JSONObject(infoMap).toString();
		actionMap.put("action_name", "getOrderPrice");
		actionMap.put("action_info", jsonInfo);
		param.put("param", new JSONObject(actionMap).toString());
		Log.e("计算订单价格===", "地址http://203.0.113.10:20066/companyopencustomer/u/v24/mobile=====参数====" + param);
		HttpUtils.request(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
				param, OrderReserverdPriceInfo.class,
				new HomePriceCallback(this), new HomeFailureCallback(this));
	}

	/**
	 * Copies the fetched price and default coupon into orderParams, then opens the submit screen
	 * with request code 1018. It needs priceInfo and its defaultCouponInfo to be set.
	 */
	final void submitOrder() {
		String moneyStr = priceInfo.orderMoney;
		float money = 0;
		try {
			// If orderMoney does not parse as a float, money stays 0 and orderParams.orderMoney
			// becomes "0.0"; a value such as "12" becomes "12.0".
			money = Float.parseFloat(moneyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String counponNum = priceInfo.couponNum;
		String calculateKilometer = priceInfo.kilometer;
		orderParams.kilometerNumber = calculateKilometer;// 计算的距离
		// 给相关参数赋值
		orderParams.orderMoney = new StringBuilder().append(money).toString();
		orderParams.couponNum = counponNum;
		orderParams.isFirstOrder = priceInfo.isFirstOrder;
		orderParams.counponPrice = priceInfo.defaultCouponInfo.couponMoney;
		orderParams.couponType = priceInfo.defaultCouponInfo.couponType;
		orderParams.endDate = priceInfo.defaultCouponInfo.endDate;
		orderParams.couponName = priceInfo.defaultCouponInfo.couponName;
		orderParams.couponCodeId = priceInfo.defaultCouponInfo.couponCodeId;
		orderParams.bindCodeId = priceInfo.defaultCouponInfo.bindCodeId;
		orderParams.couponFactMoney=priceInfo.defaultCouponInfo.orderCouponMoney;
		orderParams.serviceMoney=priceInfo.defaultCouponInfo.orderServiceMoney;
		orderParams.showOutRemind=priceInfo.defaultCouponInfo.showOutRemind;
		// Copies the address fields from saveOrderInfo last, so the submit screen sees the
		// addresses currently shown on the cards.
		copyToOrderParams();
		Intent intent = new Intent(activity, SubmitOrderActivity.class);
		intent.putExtra("isAssignValue", true);
		// REORDER_TO_FRONT brings an existing SubmitOrderActivity forward instead of stacking
		// another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, 1018);
	}

	/**
	 * Opens the order list, using the count value set by the caller to choose which one; if the
	 * user is not logged in, the login screen opens instead.
	 */
	private void checkLogin() {
		// Reloads the preferences so a login completed in another screen is seen here.
		prefs = activity.getSharedPreferences("customer", Context.MODE_PRIVATE);
		boolean hasLogined = prefs.getBoolean("login_status", false);
		if (hasLogined) {
			if (getActivity() instanceof MainActivity) {
				// The backToHome flag is set only when the host is MainActivity; another host does
				// nothing when the user is logged in.
				EKSAppliation.getInstance().backToHome = true;
				((MainActivity) getActivity()).openMyOrders(true);
			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			// The extras tell the login screen to continue to the order list from the home screen
			// once login succeeds.
			intent.putExtra("result", "myOrderList");
			intent.putExtra("isIndexToOrder", true);
			startActivityForResult(intent, 1000);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.rl_wait_order:// 等待接单
			// Each status tile stores its index in the application singleton (0 waiting for
			// acceptance through 4 cancelled) before checkLogin opens the order list.
			EKSAppliation.getInstance().count = 0;
			checkLogin();
			break;
		case R.id.rl_wait_get_item:// 等待取货
			EKSAppliation.getInstance().count = 1;
			checkLogin();
			break;
		case R.id.rl_wait_sigin_item:// 等待签收
			EKSAppliation.getInstance().count = 2;
			checkLogin();
			break;
		case R.id.rl_already_sigin_order:// 已经签收
			EKSAppliation.getInstance().count = 3;
			checkLogin();
			break;
		case R.id.rl_cancle_order:// 已取消
			EKSAppliation.getInstance().count = 4;
			checkLogin();
			break;
		case R.id.ll_send_click:
			// Syncs orderParams from the cards before opening the address editor, so it starts
			// from what is shown.
			copyToOrderParams();
			// 开启新的Activity --寄件人
			Intent sendIntent = new Intent(activity,
					SendAndRecipentInfoActivity.class);
			sendIntent.putExtra("addressCode", "send2recipient_send");
			// The sender editor uses request code 1000 and the recipient editor uses 106.
			startActivityForResult(sendIntent, 1000);
			break;
		case R.id.ll_recipent_click:
			copyToOrderParams();
			// 开启新的Activity --收件人
			Intent recipientIntent = new Intent(activity,
					SendAndRecipentInfoActivity.class);
			recipientIntent.putExtra("addressCode",
					"send2recipient_recipient");
			startActivityForResult(recipientIntent, 106);
			break;
		case R.id.rl_address_zh:// 置换地址
			swapAddresses();
			break;
		case R.id.iv_reduce_weight:// 重量减少
			// Reads the weight back from the label by stripping the kilogram suffix: "3公斤" gives
			// 3. The label and orderParams.itemsWeight are updated together.
			int itemCurrentWeight = Integer.parseInt(itemWeightText.getText()
					.toString().replace("公斤", ""));
			// The minimum is 1 kg; pressing minus at 1 does nothing and shows no message.
			if (itemCurrentWeight == 1) {
				break;
			}
			itemCurrentWeight--;// 重量减少
			itemWeightText.setText(new StringBuilder().append(itemCurrentWeight)
					.append("公斤").toString());
			orderParams.itemsWeight = new StringBuilder().append(itemCurrentWeight)
					.toString();
			break;
		case R.id.iv_add_weight:// 重量增加
			int itemWeight = Integer.parseInt(itemWeightText.getText()
					.toString().replace("公斤", ""));
			// The maximum is 10 kg; pressing plus at 10 shows a toast and leaves the weight
			// unchanged.
			if (itemWeight == 10) {
				ToastUtils.show(activity, "物品重量不能大于10公斤~", Toast.LENGTH_SHORT);
				break;
			}
			itemWeight++;
			itemWeightText.setText(new StringBuilder().append(itemWeight)
					.append("公斤").toString());// 更新显示的重量
			orderParams.itemsWeight = new StringBuilder().append(itemWeight)
					.toString();
			break;
		case R.id.bt_send_next:// 下一步按钮
			String senderName = senderNameText.getText().toString();
			String senderPhone = senderPhoneText.getText().toString();
			String senderAddress = senderAddressText.getText().toString();
			String recipientName = recipientNameText.getText().toString();
			String recipientPhone = recipientPhoneText.getText().toString();
			String recipientAddress = recipientAddressText.getText().toString();

			String weight = itemWeightText.getText().toString()
					.replace("公斤", "");
			// Stores the displayed weight in orderParams before validating, so it is kept even if
			// a check below stops the flow.
			orderParams.itemsWeight = weight;// 获取真实的重量
			// Sender details are checked before recipient details, so only the first missing group
			// is reported.
			if (senderName.isEmpty() || senderPhone.isEmpty()
					|| senderAddress.isEmpty()) {
				ToastUtils.show(activity, "请输入寄件人信息", Toast.LENGTH_SHORT);
				break;
			}
			if (recipientName.isEmpty() || recipientPhone.isEmpty()
					|| recipientAddress.isEmpty()) {
				ToastUtils.show(activity, "请输入收件人信息",Toast.LENGTH_SHORT);
				break;
			}
			// Without a route distance, the button re-triggers route planning and waits for the
			// next tap rather than requesting a price.
			if (distance == -1) {
				ToastUtils.show(activity, "没有获取到距离,请检查当前网络",Toast.LENGTH_SHORT);
				planRoute();
				break;
			}
			requestPrice();
			break;
		default:
			break;
		}

	}

	/**
	 * Copies the same ten address and location fields from saveOrderInfo into orderParams; the
	 * opposite copy happens in refreshAddresses when isBack() is false.
	 */
	private void copyToOrderParams() {
		
			orderParams.recipientName = saveOrderInfo.recipientName;
			orderParams.recipientPhone = saveOrderInfo.recipientPhone;
			orderParams.receiveAddressMain = saveOrderInfo.receiveAddressMain;
			orderParams.receiveAddressDetail = saveOrderInfo.receiveAddressDetail;
			orderParams.recipientLocation = saveOrderInfo.recipientLocation;
			orderParams.senderName = saveOrderInfo.senderName;
			orderParams.senderPhone = saveOrderInfo.senderPhone;
			orderParams.sendAddressMain = saveOrderInfo.sendAddressMain;
			orderParams.sendAddressDetail = saveOrderInfo.sendAddressDetail;
			orderParams.senderLocation = saveOrderInfo.senderLocation;
	

	}

	/**
	 * Swaps sender and recipient in both saveOrderInfo and orderParams. All Temp fields are filled
	 * from the current values before any real field is overwritten. Doing it in place would make
	 * the second half read values already swapped, leaving both parties identical.
	 */
	private void swapAddresses() {
		saveOrderInfo.senderNameTemp = saveOrderInfo.recipientName;
		saveOrderInfo.senderPhoneTemp = saveOrderInfo.recipientPhone;
		saveOrderInfo.sendAddressMainTemp = saveOrderInfo.receiveAddressMain;
		saveOrderInfo.sendAddressDetailTemp = saveOrderInfo.receiveAddressDetail;
		saveOrderInfo.senderLocationTemp = saveOrderInfo.recipientLocation;

		saveOrderInfo.recipientNameTemp = saveOrderInfo.senderName;
		saveOrderInfo.recipientPhoneTemp = saveOrderInfo.senderPhone;
		saveOrderInfo.receiveAddressMainTemp = saveOrderInfo.sendAddressMain;
		saveOrderInfo.receiveAddressDetailTemp = saveOrderInfo.sendAddressDetail;
		saveOrderInfo.recipientLocationTemp = saveOrderInfo.senderLocation;

		saveOrderInfo.recipientName = saveOrderInfo.recipientNameTemp;
		saveOrderInfo.recipientPhone = saveOrderInfo.recipientPhoneTemp;
		saveOrderInfo.receiveAddressMain = saveOrderInfo.receiveAddressMainTemp;
		saveOrderInfo.receiveAddressDetail = saveOrderInfo.receiveAddressDetailTemp;
		saveOrderInfo.recipientLocation = saveOrderInfo.recipientLocationTemp;

		saveOrderInfo.senderName = saveOrderInfo.senderNameTemp;
		saveOrderInfo.senderPhone = saveOrderInfo.senderPhoneTemp;
		saveOrderInfo.sendAddressMain = saveOrderInfo.sendAddressMainTemp;
		saveOrderInfo.sendAddressDetail = saveOrderInfo.sendAddressDetailTemp;
		saveOrderInfo.senderLocation = saveOrderInfo.senderLocationTemp;

		orderParams.recipientName = saveOrderInfo.recipientNameTemp;
		orderParams.recipientPhone = saveOrderInfo.recipientPhoneTemp;
		orderParams.receiveAddressMain = saveOrderInfo.receiveAddressMainTemp;
		orderParams.receiveAddressDetail = saveOrderInfo.receiveAddressDetailTemp;
		orderParams.recipientLocation = saveOrderInfo.recipientLocationTemp;

		orderParams.senderName = saveOrderInfo.senderNameTemp;
		orderParams.senderPhone = saveOrderInfo.senderPhoneTemp;
		orderParams.sendAddressMain = saveOrderInfo.sendAddressMainTemp;
		orderParams.sendAddressDetail = saveOrderInfo.sendAddressDetailTemp;
		orderParams.senderLocation = saveOrderInfo.senderLocationTemp;

		// When isBack() is false, this re-copies orderParams into saveOrderInfo; both already hold
		// the swapped values, so the display matches.
		refreshAddresses();// 刷新地址显示
		// A route is re-planned only when both locations are non-null, non-empty and routeEnabled
		// is true.
		if (orderParams.senderLocation == null
				|| orderParams.recipientLocation == null) {

		} else if (orderParams.senderLocation.isEmpty()
				|| orderParams.recipientLocation.isEmpty()) {

		} else {
			if (routeEnabled) {
				planRoute();
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps the large pager position back to a banner index: with 4 banners, position
		// 1073741821 selects banner 1. It then moves the enabled state from the old dot to the new
		// one.
		if (bannerViews.size() > 0) {
			position = position % bannerViews.size();
			pointGroup.getChildAt(bannerIndex).setEnabled(false);
			pointGroup.getChildAt(position).setEnabled(true);
			bannerIndex = position;// 通过获取position来设置当前位置
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics page time covers only the visible
		// period.
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (search != null) {
			// Releases the route search and clears the field so planRoute would build a fresh one.
			search.destroy();
			search = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
		// Refreshes the status badges on every resume; a logged-out user sends no request.
		loadOrderCount();
		// Rebuilds the weight label from orderParams, so a weight changed on another screen is
		// shown here.
		itemWeightText.setText(new StringBuilder().append(orderParams.itemsWeight)
				.append("公斤").toString());
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).getAddressCode();
			refreshAddresses();
		}
		// Clears the host's quick-order flag after the home screen has shown.
		if (getActivity() instanceof MainActivity) {
			if (((MainActivity) getActivity()).isQuickOrder()) {
				((MainActivity) getActivity()).setQuickOrder(false);
			}
		}

		// Re-plans the route on resume whenever both locations are filled in, so distance reflects
		// the current addresses.
		if (orderParams.senderLocation == null
				|| orderParams.recipientLocation == null) {

		} else if (orderParams.senderLocation.isEmpty()
				|| orderParams.recipientLocation.isEmpty()) {

		} else {
			if (routeEnabled) {
				planRoute();
			} else {
				ToastUtils.show(activity, "没有获取到距离",Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Requests the per-status order counts for a logged-in user; HomeOrderNumberCallback receives
	 * the result and HomeErrorCallback handles failures.
	 */
	private void loadOrderCount() {
		Map infoMap = new HashMap();
		Map actionMap = new HashMap();
		Map param = new HashMap();
		boolean hasLogin = prefs.getBoolean("login_status", false);
		if (hasLogin) {
			// Uses "100" as the fallback customerId, unlike requestPrice, which falls back to "".
			infoMap.put("customerId",
					prefs.getString("customerId", "100"));
			infoMap.put("imei", DeviceUtils.getImei(activity));
			String jsonInfo = new JSONObject(infoMap).toString();
			actionMap.put("action_name", "customerHomeInfo");
			actionMap.put("action_info", jsonInfo);
			param.put("param", new JSONObject(actionMap).toString());
			Log.e("首页==获取订单数量=", "地址：http://203.0.113.10:20066/companyopencustomer/u/v24/mobile===参数：" + param);
			HttpUtils.request(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile",
					param, IndexOrderNumber.class,
					new HomeOrderNumberCallback(this),
					new HomeErrorCallback(this));
		}
	}

	/**
	 * Applies the same rule to each of the five badges: a count that is null, empty or "0" hides
	 * the badge; any other string is shown as-is, so "3" shows 3.
	 */
	final void updateOrderCounts() {
		String waitReceiveNum = orderNumbers.waitReceiveNum;
		String waitStartNum = orderNumbers.waitStartNum;
		String waitEndNum = orderNumbers.waitEndNum;
		String finishNum = orderNumbers.finishNum;
		String cancelNum = orderNumbers.cancelNum;
		if (waitReceiveNum == null) {
			waitOrderNumber.setVisibility(View.GONE);
		} else if (!waitReceiveNum.isEmpty()) {
			if (!"0".equals(waitReceiveNum)) {
				waitOrderNumber.setVisibility(View.VISIBLE);
				waitOrderNumber.setText(waitReceiveNum);
			} else {
				waitOrderNumber.setVisibility(View.GONE);
			}
		} else {
			waitOrderNumber.setVisibility(View.GONE);
		}
		if (waitStartNum == null) {
			waitGetItemNumber.setVisibility(View.GONE);
		} else if (!waitStartNum.isEmpty()) {
			if (!"0".equals(waitStartNum)) {
				waitGetItemNumber.setVisibility(View.VISIBLE);
				waitGetItemNumber.setText(waitStartNum);
			} else {
				waitGetItemNumber.setVisibility(View.GONE);
			}
		} else {
			waitGetItemNumber.setVisibility(View.GONE);
		}
		if (waitEndNum == null) {
			waitSignNumber.setVisibility(View.GONE);
		} else if (!waitEndNum.isEmpty()) {
			if (!"0".equals(waitEndNum)) {
				waitSignNumber.setVisibility(View.VISIBLE);
				waitSignNumber.setText(waitEndNum);
			} else {
				waitSignNumber.setVisibility(View.GONE);
			}
		} else {
			waitSignNumber.setVisibility(View.GONE);
		}
		if (finishNum == null) {
			alreadySignNumber.setVisibility(View.GONE);
		} else if (!finishNum.isEmpty()) {
			if (!"0".equals(finishNum)) {
				alreadySignNumber.setVisibility(View.VISIBLE);
				alreadySignNumber.setText(finishNum);
			} else {
				alreadySignNumber.setVisibility(View.GONE);
			}
		} else {
			alreadySignNumber.setVisibility(View.GONE);
		}
		if (cancelNum == null) {
			cancelOrderNumber.setVisibility(View.GONE);
		} else if (!cancelNum.isEmpty()) {
			if (!"0".equals(cancelNum)) {
				cancelOrderNumber.setVisibility(View.VISIBLE);
				cancelOrderNumber.setText(cancelNum);
			} else {
				cancelOrderNumber.setVisibility(View.GONE);
			}
		} else {
			cancelOrderNumber.setVisibility(View.GONE);
		}
	}
	/**
	 * Looks up every view by id and registers this fragment as the click listener for all the ids
	 * onClick handles; it must run before any other method touches a view field.
	 */
	private void bindViews() {//视图绑定
		bannerPager=(ViewPager)rootView.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) rootView
				.findViewById(R.id.ll_point_group);// banner的小点
		showLayout = (LinearLayout) rootView.findViewById(R.id.ll_show);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kong);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_leftt_itle);
		sendPrompt = (TextView) rootView.findViewById(R.id.tv_send_prompt);
		sendContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_send_show_or_hide);
		recipientPrompt = (TextView) rootView
				.findViewById(R.id.tv_recipient_prompt);
		recipientContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_recipient_show_or_hide);

		sendInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_name_number_send);
		sendClickLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_send_click);
		senderNameText = (TextView) rootView
				.findViewById(R.id.tv_send_person_name);
		senderPhoneText = (TextView) rootView
				.findViewById(R.id.tv_send_person_number);
		senderAddressText = (TextView) rootView
				.findViewById(R.id.tv_send_address);

		recipientClickLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_recipent_click);
		recipientInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_name_number_recipent);

		recipientNameText = (TextView) rootView
				.findViewById(R.id.tv_recipient_person_name);
		recipientPhoneText = (TextView) rootView
				.findViewById(R.id.tv_recipient_person_number);
		recipientAddressText = (TextView) rootView
				.findViewById(R.id.tv_recipient_address);
		nextButton = (Button) rootView.findViewById(R.id.bt_send_next);
		waitOrderLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_wait_order);// 等待接单
		waitOrderNumber = (TextView) rootView
				.findViewById(R.id.tv_wait_order_number);
		waitGetItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_wait_get_item);// 等待取货
		waitGetItemNumber = (TextView) rootView
				.findViewById(R.id.tv_wait_get_item_number);
		waitSignLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_wait_sigin_item);// 等待签收
		waitSignNumber = (TextView) rootView
				.findViewById(R.id.tv_wait_sigin_item_number);
		alreadySignLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_already_sigin_order);// 已经签收
		alreadySignNumber = (TextView) rootView
				.findViewById(R.id.tv_already_sigin_order_number);
		cancelOrderLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_cancle_order);// 已经取消
		cancelOrderNumber = (TextView) rootView
				.findViewById(R.id.tv_cancle_order_number);
		addressLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_address_zh);// 置换地址
		reduceWeightButton = (ImageView) rootView.findViewById(R.id.iv_reduce_weight);
		addWeightButton = (ImageView) rootView.findViewById(R.id.iv_add_weight);
		itemWeightText = (TextView) rootView.findViewById(R.id.tv_item_weight);
		reduceWeightButton.setOnClickListener(this);
		addWeightButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		waitOrderLayout.setOnClickListener(this);// 等待接单的layout
		waitGetItemLayout.setOnClickListener(this);
		waitSignLayout.setOnClickListener(this);
		alreadySignLayout.setOnClickListener(this);
		cancelOrderLayout.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);// 下一步按钮
		sendClickLayout.setOnClickListener(this);
		recipientClickLayout.setOnClickListener(this);
	}
	
}
