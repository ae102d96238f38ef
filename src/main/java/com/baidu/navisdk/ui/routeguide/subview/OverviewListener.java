package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Passes the zoom panel's actions to the button panel's host, then refreshes the scale and the
 * zoom buttons.
 */
class OverviewListener implements QuickOrderCallback {

	final RouteGuideButtonPanel panel;

	OverviewListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onZoomIn() {
		if (panel.callback != null) {
			panel.callback.onZoomInAction();
		}
		panel.resetPanels();
	}

	@Override
	public void onZoomOut() {
		if (panel.callback != null) {
			panel.callback.onZoomOutAction();
		}
		panel.resetPanels();
	}

	@Override
	public void onFullview() {
		if (panel.callback != null) {
			panel.callback.onFullviewAction();
		}
		panel.resetPanels();
	}
}
