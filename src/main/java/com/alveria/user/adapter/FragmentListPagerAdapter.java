package com.alveria.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.s;

import java.util.ArrayList;

/**
 * ClassName：FragmentListPagerAdapter
 * <p/>
 * Description FragmentPager适配器
 */
public class FragmentListPagerAdapter extends s {

	private ArrayList<Fragment> fragments;
	
	public FragmentListPagerAdapter(l fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
