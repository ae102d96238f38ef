/*
 * Click handler for the net-refresh newbie guide: it stores false under
 * sp_net_refresh_newbie_guide through the given PreferenceHelper and hides the panel's guide
 * layout.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Closes the net-refresh newbie guide and remembers that it was seen.
 */
class NetRefreshGuideListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;
	final PreferenceHelper preferenceHelper;

	NetRefreshGuideListener(RouteGuideButtonPanel panel, PreferenceHelper preferenceHelper) {
		this.panel = panel;
		this.preferenceHelper = preferenceHelper;
	}

	@Override
	public void onClick(View v) {
		preferenceHelper.putBoolean("sp_net_refresh_newbie_guide", false);
		// INVISIBLE hides the layout but keeps its space in the parent.
		panel.newbieGuideLayout.setVisibility(View.INVISIBLE);
	}
}
