/*
 * Template for fragments: onCreateView hands off to createView and onActivityCreated to initData,
 * so a subclass builds its views first and fills in data once the host activity exists. onAttach
 * keeps the host as a Context and takes its sliding menu only when the host is a MainActivity.
 * With any other host, slidingMenu stays null.
 */
package com.alveria.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alveria.user.MainActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 主界面内容区 Fragment 的基类：createView 生成界面，initData 填充数据
 */
public abstract class BaseFragment extends Fragment {

	public Context activity;
	protected View rootView;
	protected SlidingMenu slidingMenu;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if (activity instanceof MainActivity) {
			slidingMenu = ((MainActivity) activity).getSlidingMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is not passed on, so createView inflates without a parent.
		return createView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	/** createView 生成界面，赋给 rootView 并返回 */
	public abstract View createView(LayoutInflater inflater);

	/** initData 初始化数据 */
	public abstract void initData(Bundle savedInstanceState);
}
