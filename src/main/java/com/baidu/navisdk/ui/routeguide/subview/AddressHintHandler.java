package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Repeats the click of the held zoom button every 200 ms until NameHintTouchListener removes
 * the message.
 */
class AddressHintHandler extends Handler {

	static final int MSG_REPEAT = 1;

	final QuickOrderPanel panel;

	AddressHintHandler(QuickOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		View v = (View) msg.obj;
		v.performClick();
		sendMessageDelayed(obtainMessage(MSG_REPEAT, v), 200);
	}
}
