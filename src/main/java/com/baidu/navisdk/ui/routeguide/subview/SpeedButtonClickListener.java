package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * Speed button of simulated guidance: steps to the next speed.
 */
class SpeedButtonClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;

	SpeedButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.cycleGuidanceSpeed();
	}
}
