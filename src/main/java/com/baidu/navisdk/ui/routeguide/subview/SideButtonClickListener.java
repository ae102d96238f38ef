package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;

/**
 * Side button: pauses or resumes simulated guidance (locate mode 2), otherwise opens the host's
 * more menu.
 */
class SideButtonClickListener implements View.OnClickListener {

	final RouteGuideButtonPanel panel;
	final Context context;

	SideButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (BNavConfig.pRGLocateMode == 2) {
			RouteGuideButtonPanel.doTogglePauseRoute(panel, context);
		} else if (panel.callback != null) {
			panel.callback.onMoreMenuAction();
		}
	}
}
