package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the guide strip's menu area stay there; lifting the finger opens the host's more
 * menu.
 */
class MenuTouchListener implements View.OnTouchListener {

	final SimpleGuideView view;

	MenuTouchListener(SimpleGuideView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && view.callback != null) {
			view.callback.onMoreMenuAction();
		}
		return true;
	}
}
