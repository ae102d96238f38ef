package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.MapControl;

/**
 * Clicks on the zoom panel: zoom in (not at level 19 or above), zoom out (not at level 3 or
 * below) or overview go to the panel's callback; the zoom icons are then refreshed.
 */
class NameHintClickListener implements View.OnClickListener {

	final QuickOrderPanel panel;

	NameHintClickListener(QuickOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.callback == null) {
			return;
		}
		int level = MapControl.getInstance().getZoomLevel();
		if (v == panel.zoomInButton && level < 19) {
			panel.callback.onZoomIn();
		} else if (v == panel.zoomOutButton && level > 3) {
			panel.callback.onZoomOut();
		} else if (v == panel.logoView) {
			panel.callback.onFullview();
		}
		panel.updateZoomButtons();
	}
}
