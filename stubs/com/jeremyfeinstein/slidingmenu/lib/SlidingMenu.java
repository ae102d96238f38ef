// Stand-in for the SlidingMenu library's SlidingMenu (not served by any registry): a FrameLayout with the menu behind the content; showing the menu makes it visible and moves the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	private View menu;
	private View content;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** setMenu 放入菜单视图（在内容后面，先隐藏） */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(View.GONE);
		addView(menu, 0);
	}

	/** setContent 放入内容视图 */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	public void setMode(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	/** showMenu 打开菜单，内容移到右边只露出 behindOffset */
	public void showMenu() {
		if (menu != null) {
			menu.setVisibility(View.VISIBLE);
		}
		if (content != null) {
			content.setTranslationX(Math.max(0, getWidth() - behindOffset));
		}
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
		if (content != null) {
			content.setTranslationX(0);
		}
	}

	public void showContent(boolean animate) {
		showContent();
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
