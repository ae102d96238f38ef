package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * Net refresh button: asks for a route refresh.
 */
class NetRefreshClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;

	NetRefreshClickListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		RouteGuideButtonPanel.doRequestRouteRefresh(panel, panel.context);
	}
}
