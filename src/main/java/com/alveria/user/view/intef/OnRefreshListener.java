package com.alveria.user.view.intef;

/**
 * 下拉刷新/上拉加载监听
 *
 */
public interface OnRefreshListener {
	/** 下拉刷新 */
	void onRefresh();

	/** 上拉加载更多 */
	void onLoadMoring();
}
