package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold on a zoom button repeats its click through the panel's handler; releasing
 * stops it. The touch is not consumed, so the normal click still fires.
 */
class NameHintTouchListener implements View.OnTouchListener {

	final QuickOrderPanel panel;

	NameHintTouchListener(QuickOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && v != panel.logoView) {
			panel.handler.sendMessageDelayed(panel.handler.obtainMessage(AddressHintHandler.MSG_REPEAT, v), 500);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			panel.handler.removeMessages(AddressHintHandler.MSG_REPEAT);
		}
		return false;
	}
}
