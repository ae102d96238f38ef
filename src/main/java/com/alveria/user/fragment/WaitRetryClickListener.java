/*
 * On a retry tap, shows the loading dialog and requests the orders when the network is available.
 * Otherwise it shows the offline message in the empty layout and closes the dialog half a second
 * later.
 */
package com.alveria.user.fragment;

import android.os.Handler;
import android.view.View;

import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.NetworkUtils;

class WaitRetryClickListener implements View.OnClickListener {

	final WaitGetItemsFragment fragment;

	WaitRetryClickListener(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showLoading(fragment.activity);
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {

			fragment.requestOrders();
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.orderListView.setVisibility(View.GONE);
			fragment.emptyText.setText("网络出了点问题~点击刷新页面~");
			new Handler().postDelayed(new WaitRetryRunnable(this), 500);
		}
	}
}
