/*
 * Hosts five order-status pages in a ViewPager with a matching row of radio-button tabs, from
 * waiting-to-receive through cancelled. initData builds the views and page list, then the tabs,
 * then the pager, and onPageSelected keeps the checked tab equal to the shown page. The selected
 * index is stored in the application singleton's count on pause and read back on resume. On
 * resume, the singleton's backToHome flag decides whether a back icon or a menu icon appears, and
 * it also sets needsReload, which the title click then reads to choose between going home and
 * toggling the side menu. saveOrderLists and restoreOrderLists copy the five order list references
 * to and from that singleton.
 */
package com.alveria.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.adapter.FragmentListPagerAdapter;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.bean.OrderListInfo.OrderListItemInfo;
import com.alveria.user.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表包含了5个Fragment\5个Fragment是通过Viewpager管理
 * 默认状态在 等待接单状态
 */
public class OrderListFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private RelativeLayout titleLayout;//左侧按钮
	FragmentManager childFragmentManager;

	private ArrayList<Fragment> pageFragments;//viewpager的页面
	
	private PagerAdapter pagerAdapter;
	ViewPager viewPager;
	/**
	 * Button i corresponds to pager page i; initTabButtons and initViews add them in the same
	 * order.
	 */
	ArrayList<RadioButton> tabRadioButtons = new ArrayList<RadioButton>();//添加按钮数组集合  相当于radiobutton
	/**
	 * Mirrors the shown page; written to the singleton's count in onPause and replaced from it in
	 * onResume.
	 */
	int currentIndex = 0;
	
	private ImageView backIcon, menuIcon;
	
	//订单条目列表
	public List<OrderListItemInfo> waitReceiveList;
	public List<OrderListItemInfo> waitTakeList;
	public List<OrderListItemInfo> waitSignList;
	public List<OrderListItemInfo> alreadySignList;
	public List<OrderListItemInfo> cancelledList;
	
	/**
	 * Assigns references, not copies: afterwards the singleton and this fragment share the same
	 * list objects. The mapping is waitReceive to pendingOrders, waitTake to ongoingOrders, then
	 * waitSign, alreadySign and cancelled.
	 */
	public void saveOrderLists() {
		EKSAppliation.getInstance().pendingOrders = this.waitReceiveList;
		EKSAppliation.getInstance().ongoingOrders = this.waitTakeList;
		EKSAppliation.getInstance().waitSignOrders = this.waitSignList;
		EKSAppliation.getInstance().alreadySignOrders = this.alreadySignList;
		EKSAppliation.getInstance().cancelledOrders = this.cancelledList;
	}
	
	/**
	 * The reverse of saveOrderLists, using the same field pairing.
	 */
	public void restoreOrderLists() {
		this.waitReceiveList = EKSAppliation.getInstance().pendingOrders;
		this.waitTakeList = EKSAppliation.getInstance().ongoingOrders;
		this.waitSignList = EKSAppliation.getInstance().waitSignOrders;
		this.alreadySignList = EKSAppliation.getInstance().alreadySignOrders;
		this.cancelledList = EKSAppliation.getInstance().cancelledOrders;
	}
	
	/**
	 * 方法名 initViews 初始化整个界面的View
	 * @return void
	 */
	private void initViews(){
		titleLayout = (RelativeLayout)rootView.findViewById(R.id.rl_leftt_itle);
		titleLayout.setOnClickListener(this);
		
		backIcon = (ImageView)rootView.findViewById(R.id.iv_back);
		menuIcon = (ImageView)rootView.findViewById(R.id.iv_left_menu);
		viewPager = (ViewPager)rootView.findViewById(R.id.pager);
		
		// The position in this list is the page index 0–4 that the tabs and the saved count refer
		// to.
		pageFragments = new ArrayList<Fragment>();
		pageFragments.add(new WaitReceiveOrderFragment());
		pageFragments.add(new WaitGetItemsFragment());
		pageFragments.add(new WaitSignItemsFragment());
		pageFragments.add(new AlreadySignToOrderFragment());
		pageFragments.add(new CancleOrderFragment());
	}
	private void initViewPager(){
		// Uses the child manager so the five pages are nested inside this fragment rather than
		// added to the activity.
		childFragmentManager = getChildFragmentManager();
		pagerAdapter = new FragmentListPagerAdapter(
				childFragmentManager,pageFragments);
		viewPager.setAdapter(pagerAdapter);
		// Routes page changes to onPageSelected so the tab check follows swipes.
		viewPager.setOnPageChangeListener(this);
		// Starts at page 0; onResume later moves the pager to the saved index.
		viewPager.setCurrentItem(0);
	}
	
	private void initTabButtons() {
		tabRadioButtons.add((RadioButton) rootView.findViewById(R.id.rb_wait_receive_order));
		tabRadioButtons.add((RadioButton)rootView.findViewById(R.id.rb_wait_take_order));
		tabRadioButtons.add((RadioButton)rootView.findViewById(R.id.rb_wait_qianshou_order));
		tabRadioButtons.add((RadioButton)rootView.findViewById(R.id.rb_already_take_order));
		tabRadioButtons.add((RadioButton)rootView.findViewById(R.id.rb_already_cancle_order));
		
		// Each tab listener is built with this fragment and that tab's page index.
		tabRadioButtons.get(0).setOnClickListener(new OrderTabClickListener(this, 0));
    	tabRadioButtons.get(1).setOnClickListener(new OrderTabClickListener(this, 1));
    	tabRadioButtons.get(2).setOnClickListener(new OrderTabClickListener(this, 2));
    	tabRadioButtons.get(3).setOnClickListener(new OrderTabClickListener(this, 3));
    	tabRadioButtons.get(4).setOnClickListener(new OrderTabClickListener(this, 4));
	}
	
	
	private void showFragment(final Fragment instance) {
		// Does nothing unless the host is MainActivity.
		if (getActivity() instanceof MainActivity)
			((MainActivity) getActivity()).switchFragment(instance);
	}
	
	/**
	 * 方法名 createView 初始化View
	 *        重写 createView方法
	 * @return View
	 */
	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.order_list_index, null);
		return rootView;
	}

	/**
	 * 方法名 initData 初始化View、标签按钮和ViewPager
	 *        重写 initData方法
	 * @return void
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		// The order matters: initViewPager needs viewPager and pageFragments from initViews, and
		// once the pager is set up, onPageSelected indexes tabRadioButtons, so the tabs must
		// already be filled.
		initViews();
		initTabButtons();
		initViewPager();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int index) {
		Log.i("slide", "onPageSelected+index=" + index);
		// The pager gives indices 0–4, which always fall within the five tab buttons.
		this.currentIndex = index;
		tabRadioButtons.get(index).setChecked(true);
		LogUtils.log(OrderListFragment.class, "onPageSelected+index=" + index);
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()){
		case R.id.rl_leftt_itle:
			//返回至主页面
			LogUtils.log(OrderListFragment.class, "isIndexToOrder-->click" + EKSAppliation.getInstance().backToHome);
			// needsReload is set in onResume from backToHome; when it is true, the title acts as
			// back and goes to the home fragment instead of opening the menu.
			if (EKSAppliation.getInstance().needsReload) {
				if (getActivity() instanceof MainActivity) {
					MenuFragment.setBackToHome(true);
				
					((MainActivity) getActivity()).openHome(true);
					showFragment(((MainActivity) getActivity()).getHomeFragment());
				}
			} else {
				slidingMenu.toggle();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.log(OrderListFragment.class, "OrderList--->onDestroy");
		// Cleared so that a later instance resumes with the menu icon rather than the back icon.
		EKSAppliation.getInstance().backToHome = false;//不再返回主页
	}
	@Override
	public void onDetach() {
		super.onDetach();
		try {
            // Clears the support Fragment's private child manager through reflection, so a
            // reattached instance starts with a fresh one instead of one bound to the old host. If
            // the library has no such field, the exception is rethrown as a RuntimeException and
            // detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			LogUtils.log(OrderListFragment.class, "hidden--->true");
		} else {
			LogUtils.log(OrderListFragment.class, "hidden--->false");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderListFragment");
		//保存当前标签页
		EKSAppliation.getInstance().count = currentIndex;
		LogUtils.log(OrderListFragment.class, "OrderListFragment-->currentIndex" + currentIndex);
		LogUtils.log(OrderListFragment.class, "OrderList--->onPause");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderListFragment");
		LogUtils.log(OrderListFragment.class, "OrderList--->onResume");
		LogUtils.log(OrderListFragment.class, "OrderListFragment-->currentIndex" + currentIndex);
		
		// For example, leaving while on tab 2 stores count=2 in onPause; here the pager is moved
		// to page 2 and the third button is checked.
		currentIndex = EKSAppliation.getInstance().count;
		viewPager.setCurrentItem(currentIndex);
		tabRadioButtons.get(currentIndex).setChecked(true);
		
		// When opened from home, needsReload becomes true and the back icon replaces the menu
		// icon; otherwise both revert.
		if (EKSAppliation.getInstance().backToHome) {
			EKSAppliation.getInstance().needsReload = true;
			//返回键设置为显示
			backIcon.setVisibility(View.VISIBLE);
			menuIcon.setVisibility(View.GONE);
		} else {
			EKSAppliation.getInstance().needsReload = false;
			//菜单键设置为显示
			backIcon.setVisibility(View.GONE);
			menuIcon.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.log(OrderListFragment.class, "OrderList--->onStart");
	}
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.log(OrderListFragment.class, "OrderList--->onStop");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
