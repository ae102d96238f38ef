// Stand-in for the SlidingMenu library's SlidingFragmentActivity (not served by any registry): puts the content and the behind (menu) layout into one SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
		attach();
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
		attach();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	private void attach() {
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}
}
