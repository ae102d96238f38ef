/*
 * Retry tap on the cancelled-order screen. With a network it requests the orders again. Without
 * one, it flashes a progress dialog for 500 ms, shows the empty view with a network-problem
 * message and hides the list.
 */
package com.alveria.user.fragment;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.NetworkUtils;

class NetworkRetryClickListener implements OnClickListener {
	final CancleOrderFragment fragment;
	NetworkRetryClickListener(CancleOrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
			fragment.requestOrders();
		} else {
			DialogUtils.showProgress(fragment.activity);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.orderListView.setVisibility(View.GONE);
			fragment.emptyText.setText("网络出了点问题~点击刷新页面~");
			new Handler().postDelayed(new RetryRefreshRunnable(this), 500);
		}
	}
}
