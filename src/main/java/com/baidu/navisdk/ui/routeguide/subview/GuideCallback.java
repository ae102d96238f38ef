package com.baidu.navisdk.ui.routeguide.subview;

/**
 * The host's side of the guide sub-views: the actions their buttons and touches ask for.
 */
public interface GuideCallback {
	/** 定位按钮：切换定位模式 */
	void onLocationAction();

	/** 放大一级 */
	void onZoomInAction();

	/** 缩小一级 */
	void onZoomOutAction();

	/** 全览 */
	void onFullviewAction();

	/** 更多菜单 */
	void onMoreMenuAction();

	/** 退出导航 */
	void onQuitAction();
}
