/*
 * Pages through the home fragment's banner image views. With two or more banners it reports
 * Integer.MAX_VALUE pages, so the pager can keep scrolling forward. Each requested index wraps
 * onto the banner list, and the cached image view is moved into the container.
 */
package com.alveria.user.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alveria.user.utils.loopj.image.SmartImageView;

class HomeBannerAdapter extends PagerAdapter {
	
	final HomeFragment fragment;
	
	HomeBannerAdapter(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Map the endless page index onto the banner list
		position %= fragment.bannerViews.size();
		// With 3 banners, page 7 maps to banner 1; a negative remainder is shifted back into the
		// range 0 to size minus one.
		if (position < 0) {
			position = fragment.bannerViews.size() + position;
		}

		fragment.selectedIndex = position;

		SmartImageView imageView = fragment.bannerViews.get(position);
		// An image view is reused across pages, so it is detached from any previous parent before
		// it is added again.
		ViewParent parent = imageView.getParent();
		if (parent != null) {
			ViewGroup group = (ViewGroup) parent;
			group.removeView(imageView);
		}

		container.addView(imageView);
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// More than one banner pages endlessly
		return fragment.bannerViews.size() == 0 || fragment.bannerViews.size() == 1 ? fragment.bannerViews.size() : Integer.MAX_VALUE;
	}
}
