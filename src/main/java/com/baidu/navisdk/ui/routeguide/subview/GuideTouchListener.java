package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the next-turn bar stay there instead of reaching the map; lifting the finger asks
 * the host for the route overview.
 */
class GuideTouchListener implements View.OnTouchListener {

	final SimpleGuideView view;

	GuideTouchListener(SimpleGuideView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && view.callback != null) {
			view.callback.onFullviewAction();
		}
		return true;
	}
}
