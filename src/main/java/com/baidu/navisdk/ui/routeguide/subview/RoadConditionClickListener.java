package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * Road condition button: switches real-time traffic on or off.
 */
class RoadConditionClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;

	RoadConditionClickListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.toggleItsState();
	}
}
