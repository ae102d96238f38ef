package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * Quit button shown with the panel: asks the host to quit guidance.
 */
class RecipientClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;

	RecipientClickListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.callback != null) {
			panel.callback.onQuitAction();
		}
	}
}
