/*
 * Opens the screen that matches a menu radio selection. Home, price and about swap in a new
 * fragment directly. Order list, addresses, account and share first check the saved login status.
 * Without a login they launch LoginActivity for result code 1012, with a "result" extra that names
 * the requested screen. A set skipSwitch flag consumes one selection without switching.
 */
package com.alveria.user.fragment;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alveria.user.R;
import com.alveria.user.activity.login.LoginActivity;
import com.alveria.user.base.BaseFragment;

class MenuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MenuFragment fragment;

	MenuCheckedChangeListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 根据id不同加载不同Fragment
		BaseFragment baseFragment = null;
		Intent intent = null;
		
		// Login status is read again from preferences on every selection, so a login saved since
		// the last selection takes effect at once.
		fragment.isLoggedIn = fragment.prefs.getBoolean("login_status", false);

		switch (checkedId) {
		case R.id.rb_quick_order: // 快速下单
			// In every case, skipSwitch swallows only the next selection and is reset here, so the
			// selection after it switches normally.
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				baseFragment = new HomeFragment();
			}
			break;
		case R.id.rb_my_order: // 订单列表
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				if (fragment.isLoggedIn) {
					baseFragment = new OrderListFragment();
				} else {
					intent = new Intent(fragment.activity, LoginActivity.class);
					intent.putExtra("result", "myOrderList");
				}
			}

			break;
		case R.id.rb_address_manage: // 常用地址
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				if (fragment.isLoggedIn) {
					baseFragment = new CommonAddressFragment();
				} else {
					intent = new Intent(fragment.activity, LoginActivity.class);
					intent.putExtra("result", "commonAddress");
				}
			}
			break;
		case R.id.rb_my_acccount:// 个人账户
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				if (fragment.isLoggedIn) {
					baseFragment = new MyAccountFragment();
				} else {
					intent = new Intent(fragment.activity, LoginActivity.class);
					intent.putExtra("result", "myAccount");
				}
			}

			break;
		case R.id.rb_eks_price:// 价格
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				baseFragment = new EksPriceFragment();
			}

			break;
		case R.id.rb_share:// 分享送钱
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				if (fragment.isLoggedIn) {
					baseFragment = new ShareFragment();
				} else {
					intent = new Intent(fragment.activity, LoginActivity.class);
					intent.putExtra("result", "share");
				}
			}
			break;

		case R.id.rb_about:// 关于
			if (fragment.skipSwitch) {
				fragment.skipSwitch = false;
			} else {
				baseFragment = new AboutEksFragment();
			}

			break;
		default:
			break;
		}

		// Each case sets at most one of baseFragment and intent, and an unknown id sets neither,
		// so nothing happens for it.
		if (baseFragment != null) {

			fragment.switchFragment(baseFragment);
		}
		
		if (intent!=null) {
			fragment.startActivityForResult(intent, 1012);
		}
	}
}
