/*
 * Left sliding menu whose radio group chooses the content page. initData stores the instance in a
 * static field and attaches a MenuCheckedChangeListener that receives this fragment. The show
 * methods check a button programmatically, calling the listener by hand when the button is already
 * checked. skipSwitch lets static callers change how the next selection is handled.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseFragment;

/**
 * 左侧菜单：单选按钮切换内容区的页面
 */
public class MenuFragment extends BaseFragment {

	/** 静态方法用的当前菜单 */
	private static MenuFragment instance;

	boolean isLoggedIn;
	SharedPreferences prefs;
	/** 下一次选中只勾选按钮，不切换页面（调用者自己切换） */
	boolean skipSwitch;
	private RadioGroup menuGroup;
	private MenuCheckedChangeListener checkedListener;

	/**
	 * 方法名 setHomeSelected 下一次选中首页时不切换页面
	 */
	public static void setHomeSelected(boolean skip) {
		// Writes to the most recently initialized menu; instance is set only in initData, so these
		// setters need the menu to have been created first.
		instance.skipSwitch = skip;
	}

	/**
	 * 方法名 setBackToHome 同 setHomeSelected
	 */
	public static void setBackToHome(boolean skip) {
		// Same effect as setHomeSelected, under a second name.
		instance.skipSwitch = skip;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.menu_fragment, null);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Makes this menu the target of the static setters.
		instance = this;
		prefs = activity.getSharedPreferences("customer", Context.MODE_PRIVATE);
		menuGroup = (RadioGroup) rootView.findViewById(R.id.rg_left_menu);
		checkedListener = new MenuCheckedChangeListener(this);
		menuGroup.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * 方法名 switchFragment 切换内容区页面并关闭菜单
	 */
	void switchFragment(BaseFragment fragment) {
		((MainActivity) getActivity()).switchFragment(fragment);
		// Closing after the switch means the new page is already in place when the menu slides
		// away.
		closeMenu();
	}

	public void closeMenu() {
		slidingMenu.showContent();
	}

	/**
	 * 方法名 show 选中菜单项；已选中时监听不会触发，直接调用
	 */
	private void show(int radioId, boolean checked) {
		RadioButton radio = (RadioButton) rootView.findViewById(radioId);
		// A RadioGroup reports only changes, so re-selecting the checked item invokes the listener
		// directly; e.g. showHome(true) while home is checked still runs the handler.
		if (checked && radio.isChecked()) {
			checkedListener.onCheckedChanged(menuGroup, radioId);
		} else {
			// Otherwise setChecked lets the group fire the listener itself; passing false just
			// unchecks.
			radio.setChecked(checked);
		}
	}

	public void showHome(boolean checked) {
		show(R.id.rb_quick_order, checked);
	}

	public void showOrderList(boolean checked) {
		show(R.id.rb_my_order, checked);
	}

	public void showCommonAddress(boolean checked) {
		show(R.id.rb_address_manage, checked);
	}

	public void showMyAccount(boolean checked) {
		show(R.id.rb_my_acccount, checked);
	}

	public void showShare(boolean checked) {
		show(R.id.rb_share, checked);
	}

	public void showAboutEks(boolean checked) {
		show(R.id.rb_about, checked);
	}
}
