package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Actions of the zoom panel (QuickOrderPanel): zoom in, zoom out and the overview button.
 */
public interface QuickOrderCallback {
	void onZoomIn();

	void onZoomOut();

	void onFullview();
}
