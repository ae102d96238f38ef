/*
 * Shows the user's orders as five swipeable fragment pages, one per order state, kept in step with
 * a row of five radio-button tabs. fragments and tabButtons share indexes, so page i pairs with
 * tab i. onPageSelected checks tab i, and each tab gets a TabClickListener built with its own
 * index. onCreate builds the fragments, then the tabs, then attaches the pager adapter and selects
 * page 0. Both the back button and the back key start MainActivity rather than finishing this
 * screen.
 */
package com.alveria.user.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.adapter.FragmentListPagerAdapter;
import com.alveria.user.fragment.AlreadySignToOrderFragment;
import com.alveria.user.fragment.CancleOrderFragment;
import com.alveria.user.fragment.WaitGetItemsFragment;
import com.alveria.user.fragment.WaitReceiveOrderFragment;
import com.alveria.user.fragment.WaitSignItemsFragment;
import com.alveria.user.utils.LogUtils;

import java.util.ArrayList;

/**
 * 用户订单列表
 */
public class OrderListActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	ViewPager viewPager;
	private ImageView backButton;
	private PagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_list_index);
		initViews();
		// Tabs are filled before the pager is set up, so tabButtons already holds all five entries
		// when onPageSelected first reads it.
		initTabs();
		initPager();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_left_back);
		backButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The order of these adds fixes the page order. It must match the tab order in initTabs,
		// because the same index i is used for both lists.
		fragments = new ArrayList<Fragment>();
		fragments.add(new WaitReceiveOrderFragment());// 待揽件
		fragments.add(new WaitGetItemsFragment());// 待取件
		fragments.add(new WaitSignItemsFragment());// 待签收
		fragments.add(new AlreadySignToOrderFragment());
		fragments.add(new CancleOrderFragment());
	}

	/**
	 * 初始化Fragment页面
	 */
	private void initPager() {
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);// 设置监听器
		viewPager.setCurrentItem(0);
	}

	private void initTabs() {
		tabButtons.add((RadioButton) findViewById(R.id.rb_wait_receive_order));
		tabButtons.add((RadioButton) findViewById(R.id.rb_wait_take_order));
		tabButtons.add((RadioButton) findViewById(R.id.rb_wait_qianshou_order));
		tabButtons.add((RadioButton) findViewById(R.id.rb_already_take_order));
		tabButtons.add((RadioButton) findViewById(R.id.rb_already_cancle_order));
		// Each listener receives its tab's index, 0 to 4, which matches that fragment's position
		// in fragments.
		tabButtons.get(0).setOnClickListener(new TabClickListener(this, 0));
		tabButtons.get(1).setOnClickListener(new TabClickListener(this, 1));
		tabButtons.get(2).setOnClickListener(new TabClickListener(this, 2));
		tabButtons.get(3).setOnClickListener(new TabClickListener(this, 3));
		tabButtons.get(4).setOnClickListener(new TabClickListener(this, 4));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {// 根据选中页面的index，改变tabButtons的选中状态
		Log.i("slide", "onPageSelected+agr0=" + index);

		// Checking one RadioButton makes the tab highlight follow a swipe. index is a page
		// position from 0 to 4, which is also a valid tabButtons index.
		tabButtons.get(index).setChecked(true);

		LogUtils.log(OrderListActivity.class, "onPageSelected+index=" + index);
		// 'index'是哪个页面，tabButton的哪个被选中
	}

	/**
	 * 点击事件
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) { 
		case R.id.iv_left_back:
			// Starts MainActivity instead of finishing this activity; the back key below does the
			// same.
			startActivity(new Intent(OrderListActivity.this, MainActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(OrderListActivity.this, MainActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates R.menu.main and returns true so that the menu is shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
