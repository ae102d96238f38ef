package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * Primary (locate) button: while browsing the map (icon state 3) the map first goes back to the
 * car, then the host is asked to switch the locate mode.
 */
class PrimaryButtonClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;

	PrimaryButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.iconState == 3) {
			panel.centerMapOnLocation();
		}
		if (panel.callback != null) {
			panel.callback.onLocationAction();
		}
	}
}
