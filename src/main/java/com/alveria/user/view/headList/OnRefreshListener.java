package com.alveria.user.view.headList;

/**
 * 分组列表的下拉刷新/上拉加载监听(与 view.intef.OnRefreshListener 方法相同)
 *
 */
public interface OnRefreshListener extends
		com.alveria.user.view.intef.OnRefreshListener {
}
