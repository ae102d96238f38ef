/*
 * Hosts the main screen as a sliding-menu activity, with MenuFragment in the left menu and one
 * page fragment at a time in the content area. Pages are swapped by switchFragment or by the menu
 * fragment's show methods. Other activities return here with a route key in their result Intent.
 * onActivityResult, or onResume for the launching Intent, stores that key in resultValue, and
 * select maps it to the page to open. One-shot flags on EKSAppliation decide which onResume branch
 * runs. The back key moves from an inner page to home, then closes the menu, then asks whether to
 * exit.
 */
package com.alveria.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.alveria.user.activity.order.QuickOrderActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.fragment.AboutEksFragment;
import com.alveria.user.fragment.CommonAddressFragment;
import com.alveria.user.fragment.HomeFragment;
import com.alveria.user.fragment.MenuFragment;
import com.alveria.user.fragment.MyAccountFragment;
import com.alveria.user.fragment.OrderListFragment;
import com.alveria.user.fragment.ShareFragment;
import com.alveria.user.service.ScreenStateMonitor;
import com.alveria.user.service.VersionCheckService;
import com.alveria.user.utils.UpdateChecker;

public class MainActivity extends SlidingFragmentActivity {

	/**
	 * Filled from the data of result code 10001; it becomes 0 when the extra is absent.
	 */
	private int currentTitleIndex = 0;
	/**
	 * The route key read by select. It stays empty until a result or the launching Intent supplies
	 * one, and an unknown key opens no page.
	 */
	private String resultValue = "";
	/**
	 * A copy of the last routed key. On back, onKeyDown checks it for recipientToConmmon and
	 * reopens QuickOrderActivity instead of going home.
	 */
	private String lastResult="";
	private boolean quickOrder = false;
	/**
	 * Holds the LoginBack2 key whose route fell back to the home page.
	 */
	private String lastRoute = "";
	private boolean isQuickOrderIn=false;
	/**
	 * Stays null until a 10000 result carries an addressCode extra.
	 */
	private String addressCode ; 
	private boolean isBack;
	private boolean isDetailOrderBack;
	/**
	 * When true, onResume skips routing from the launching Intent and clears the flag. Its earlier
	 * branches leave the flag set.
	 */
	private boolean resultReceived = false;
	/**
	 * The page shown in the content area, set by switchFragment. A null value is treated like home
	 * by onKeyDown.
	 */
	BaseFragment currentFragment  ;
	
	private MenuFragment menuFragment ;
	private HomeFragment homeFragment ;
	private CommonAddressFragment commonAddressFragment ;
	private OrderListFragment orderListFragment   ;
	private ShareFragment shareFragment ;
	private AboutEksFragment aboutEksFragment ;
	private MyAccountFragment myAccountFragment ;
	private SlidingMenu slidingMenu ;
	private FragmentManager fragmentManager ;
	private ScreenStateMonitor screenStateMonitor ;

	private float downX = 0;
	private float moveX = 0;
	private float downY = 0;
	private float moveY = 0;
	/**
	 * Touch state for onTouchEvent: a move of more than 50 pixels along either axis from the down
	 * point counts as a swipe.
	 */
	private boolean isSwiping = false;
	/**
	 * The launching Intent, captured in onCreate and cleared in onPause, so routing from its
	 * result extra only happens on the resume that follows creation.
	 */
	Intent intent = null; 

	/**
	 * 选择路由方向
	 */
	private void select(){
		// quickOrder is set before dispatch and is not reset by select, so it stays true until
		// setQuickOrder changes it.
		if("quickOrder".equals(resultValue)){
			quickOrder=true;
		}
		// Several address keys all open common addresses. For example, LoginBack2myAccount opens
		// the account page, while LoginBack2myAccountNo records lastRoute, selects the home menu
		// item and opens home.
		if ("commonAddress".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("indexHome".equals(resultValue)) {
			openHome(true);
		} else if ("sendToCommon".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("recipientToConmmon".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("AddressAddToCommon".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("myOrderList".equals(resultValue)) {
			openMyOrders(true);
		} else if ("wxgzhToshare".equals(resultValue)) {
			openShare(true);
		} else if ("usedAndHelpToAboutEks".equals(resultValue)) {
			openAbout(true);
		} else if ("eksAbout".equals(resultValue)) {
			openAbout(true);
		} else if ("LoginBack2myOrderList".equals(resultValue)) {
			lastRoute=resultValue;
			MenuFragment.setHomeSelected(true);
			openHome(true);
		} else if ("LoginBack2commonAddress".equals(resultValue)) {
			lastRoute=resultValue;
			MenuFragment.setHomeSelected(true);
			openHome(true);
		} else if ("send2recipient_send".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("send2recipient_recipient".equals(resultValue)) {
			openCommonAddress(true);
		} else if ("myAccount".equals(resultValue)) {
			openMyAccount(true);
		} else if ("LoginBack2myAccount".equals(resultValue)) {
				openMyAccount(true);
		} else if ("LoginBack2share".equals(resultValue)) {
			openShare(true);
		} else if ("LoginBack2myAccountNo".equals(resultValue)) {
			lastRoute=resultValue;
			MenuFragment.setHomeSelected(true);
			openHome(true);
		}else if ("LoginBack2ShareNo".equals(resultValue)) {
			lastRoute=resultValue;
			MenuFragment.setHomeSelected(true);
			openHome(true);
		}else if("orderdetial2index".equals(resultValue)){
		}
		// After the order page above is opened, so the lists go back into the page now shown.
		if(isDetailOrderBack){
			// Cleared before restoring so that a later select call does not restore the lists
			// again.
			isDetailOrderBack = false;
			orderListFragment.restoreOrderLists();
		}
	}

	/**
	 * Empties the shared BaseActivity.activityList from the front and finishes each entry.
	 * onCreate added this activity to the list, so it is finished too.
	 */
	final void finishAllActivities() {
		while (!BaseActivity.activityList.isEmpty()) {
			Activity activity = BaseActivity.activityList.remove(0);
			activity.finish();
		}
	}

	private void checkUpdate() {
		// The listener passed here ignores the message the checker sends back.
		UpdateChecker checker = new UpdateChecker(this, new UpdateMessageListener(this));
		checker.checkUpdate();
	}

	//点击返回键弹出是否退出对话框
	public Dialog createExitDialog(int id) {
		Dialog dialog = null;
		// Only id 1 builds a dialog and any other id returns null; onKeyDown only passes 1.
		if(id == 1) {
			dialog = new AlertDialog.Builder(this)
				.setMessage("是否退出程序?")
				.setTitle("用户退出")
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", new ExitCancelListener(this)).create();
		}
		return dialog;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void switchFragment(Fragment fragment) {
		// The cast means a fragment that is not a BaseFragment throws ClassCastException before
		// any replace happens.
		currentFragment = (BaseFragment)fragment;
		// The order tabs read the lists of the order page shown: a page opened anew asks the server.
		if (fragment instanceof OrderListFragment) {
			orderListFragment = (OrderListFragment) fragment;
		}
		// commit schedules the replace instead of running it at once, so the new page appears
		// after the current message has been handled.
		fragmentManager.beginTransaction().replace(R.id.content,fragment).commit();
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}
	
	public void setQuickOrder(boolean quickOrder) {
		this.quickOrder = quickOrder;
	}

	/**
	 * 打开主页
	 */
	public void openHome(boolean flag) {
		// The flag is handed straight to the menu fragment, as in the other open methods below.
		menuFragment.showHome(flag);
	}

	public boolean isQuickOrder() {
		return quickOrder;
	}
	
	public String getAddressCode() {
		return addressCode;
	}
	
	/**
	 * 打开订单列表
	 */
	public void openMyOrders(boolean flag) {
		menuFragment.showOrderList(flag);
	}

	/**
	 * 打开联系人
	 */
	public void openCommonAddress(boolean flag) {
		menuFragment.showCommonAddress(flag);
	}

	public boolean isBack() {
		return isBack;
	}

	/**
	 * 打开我的账户
	 */
	public void openMyAccount(boolean flag) {
		menuFragment.showMyAccount(flag);
	}

	public boolean isQuickOrderIn() {
		return isQuickOrderIn;
	}

	/**
	 * 打开分享
	 */
	public void openShare(boolean flag) {
		menuFragment.showShare(flag);
	}

	public HomeFragment getHomeFragment() {
		return homeFragment;
	}

	/**
	 * 打开关于
	 */
	public void openAbout(boolean flag) {
		menuFragment.showAboutEks(flag);
	}
	
	public OrderListFragment getOrderListFragment() {
		return orderListFragment;
	}

	public void closeMenu() {
		menuFragment.closeMenu();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result marks the app inactive, so the next onResume only restores the flag
		// instead of routing, unless skipResume is set.
		if(resultCode == RESULT_OK) {
			EKSAppliation.getInstance().setActive(false);
		}
		resultReceived = true;
		// isBack describes only the latest return (10000 from the sender/recipient editor's back).
		isBack = false;
		// Result code 10000 comes back with address data. For both 10000 and 10001 the result
		// Intent must be non-null, because its extras are read without a check.
		if (resultCode == 10000) {
			addressCode=data.getStringExtra("addressCode");
			isBack =data.getBooleanExtra("isBack", false);
			resultValue = data.getStringExtra("result");
			lastResult=resultValue;
			isQuickOrderIn=data.getBooleanExtra("isQuickOrderIn", false);
			select();
		}
		// For code 10001, the isDetialOrderBack extra makes select restore the order lists after
		// routing. A missing currentTitleIndex extra gives 0.
		if (resultCode == 10001) {
			resultValue = data.getStringExtra("result");
			currentTitleIndex = data.getIntExtra("currentTitleIndex", 0);
			isDetailOrderBack = data.getBooleanExtra("isDetialOrderBack", false);
			lastResult=resultValue;
			select(); 
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView; the platform
		// rejects them once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Added to the shared list so finishAllActivities can finish it; onDestroy removes it
		// again.
		BaseActivity.activityList.add(this);
		setContentView(R.layout.content);
		setBehindContentView(R.layout.menu);
		slidingMenu = getSlidingMenu();
		// 设置模式 
		slidingMenu.setMode(SlidingMenu.LEFT);
		// 设置侧抽出来的宽  
		slidingMenu.setBehindOffsetRes(R.dimen.left_memu_offset);
		// 设置拖动模式 
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置阴影渐变效果
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);

		// The pages are created once here. onKeyDown and onResume reuse the home and share
		// instances when switching back to them.
		homeFragment = new HomeFragment();
		menuFragment = new MenuFragment();
		commonAddressFragment = new CommonAddressFragment();
		orderListFragment = new OrderListFragment();
		shareFragment = new ShareFragment();
		aboutEksFragment = new AboutEksFragment();
		myAccountFragment = new MyAccountFragment();

		fragmentManager = getSupportFragmentManager();
		// Home fills the content area and MenuFragment fills the behind view before any route is
		// applied.
		fragmentManager.beginTransaction().replace(R.id.content, this.homeFragment, "HOME").commit();
		fragmentManager.beginTransaction().replace(R.id.menu, this.menuFragment, "MEMU").commit();

		final SharedPreferences firstUsePrefs = 
			getSharedPreferences("first_pref",
				android.content.Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = firstUsePrefs.edit();
		// SplashActivity sets isUpdate on every splash start, so a start that came through the
		// splash runs the visible check here and then resets the flag.
		boolean isUpdate = firstUsePrefs.getBoolean("isUpdate", false);
		if (isUpdate) {
			/*启动检查新版本*/
			checkUpdate();
			editor.putBoolean("isUpdate", false);
			editor.commit();
		} else {
			// The launch check above already ran on this start; otherwise the service checks quietly.
			startService(new Intent(this, VersionCheckService.class));
		}

		// The monitor forwards screen events to MainScreenStateListener, which sets skipResume
		// when the screen turns off; onDestroy unregisters it.
		screenStateMonitor = new ScreenStateMonitor(this);
		screenStateMonitor.register(new MainScreenStateListener(this));
		
		intent = getIntent(); 
	}

	protected void onDestroy() {
		super.onDestroy();
		BaseActivity.activityList.remove(this);
		screenStateMonitor.unregister();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only the first event of a held back key is handled here; every other key, and repeats,
		// go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && 
			 event.getRepeatCount() == 0) {
			// Back presses are handled in this order. An inner page returns home, or reopens
			// QuickOrderActivity after a recipientToConmmon route. If backToHome is set, home is
			// shown. An open menu is closed. Only on home with the menu shut does the exit dialog
			// appear.
			if(currentFragment!=null && !(currentFragment instanceof HomeFragment)){
				if("recipientToConmmon".equals(lastResult)){
					Intent intent = new Intent(MainActivity.this, QuickOrderActivity.class);
					startActivity(intent);
				}else{
					MenuFragment.setHomeSelected(true);
					openHome(true);
					// switchFragment also sets currentFragment to home, so the next back press
					// reaches the later branches.
					switchFragment(homeFragment);
				}
			} else if (EKSAppliation.getInstance().backToHome == true){
				switchFragment(homeFragment);
			} else if(this.slidingMenu.isMenuShowing()) {
				this.slidingMenu.showContent(true);
			} else {
				Dialog dialog = createExitDialog(1);
				// Touching outside does not dismiss the dialog, so it can only be closed with one
				// of its two buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Dropping the launching Intent stops later resumes from routing its result key again.
		intent = null; 
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The branches exclude each other and are checked in order, each one consuming its own
		// one-shot flag. For example, after the screen goes off and on, skipResume is true, so
		// this resume only clears it and neither isActive nor the Intent route is checked.
		if (EKSAppliation.getInstance().skipResume == true) {
			EKSAppliation.getInstance().skipResume = false;
		} else if (EKSAppliation.getInstance().isActive() == false) {
			EKSAppliation.getInstance().setActive(true);
		} else  if (EKSAppliation.getInstance().needsRefresh == true) {
			// needsRefresh shows the share page on return and is then cleared.
			this.switchFragment(shareFragment);
			EKSAppliation.getInstance().needsRefresh = false;
		} else if (resultReceived == false) {
			// Routing from the launching Intent needs a result extra that is non-null and
			// non-empty; for example, an extra of myOrderList opens the order list.
			if(intent!=null&&intent.getStringExtra("result")!=null&&!intent.getStringExtra("result").isEmpty()){
				resultValue = intent.getStringExtra("result");
				isQuickOrderIn = intent.getBooleanExtra("isQuickOrderIn", false);
				select(); 
				lastResult=resultValue;
			}
		} else {
			// onActivityResult has already routed this return; clearing the flag lets a later
			// resume reach the Intent branch.
			resultReceived = false;
		}
	}

	protected void onStart() {
		super.onStart();
	}
 
	public boolean onTouchEvent(MotionEvent event) {
		// 用户按下屏幕的时候的坐标
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		// 用户滑动的时候的坐标
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			moveX = event.getX();
			moveY = event.getY();
			// For example, a press at (100,200) that moves to (100,260) differs by 60 on y, which
			// is more than 50, so isSwiping becomes true.
			if (downY - moveY > 50 || moveY - downY > 50 || downX - moveX > 50
					|| moveX - downX > 50) {
				isSwiping = true;
			}
		}
		// 用户放开屏幕时的坐标
		if (event.getAction() == MotionEvent.ACTION_UP) {
			moveX = event.getX();
			moveY = event.getY();
			// Reset on release so that the next gesture starts out unmarked; the event is still
			// passed to the superclass.
			isSwiping = false;
			if (downY - moveY > 50 || moveY - downY > 50 || downX - moveX > 50) {
			} else {
			}
		}
		return super.onTouchEvent(event);
	}
}
