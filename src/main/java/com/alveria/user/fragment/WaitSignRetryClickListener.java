/*
 * Retries loading the to-sign orders on a tap. With a connection it calls the fragment's
 * requestOrders; otherwise it shows the offline hint instead of the list and closes the dialog 500
 * ms later.
 */
package com.alveria.user.fragment;

import android.os.Handler;
import android.view.View;

import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.NetworkUtils;

class WaitSignRetryClickListener implements View.OnClickListener {
	final WaitSignItemsFragment fragment;

	WaitSignRetryClickListener(WaitSignItemsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Shown before the connectivity check, so the offline branch schedules its own dismissal
		// below.
		DialogUtils.showLoading(fragment.context);
		if (NetworkUtils.isConnected(fragment.context)) {
			fragment.requestOrders();
			return;
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.orderListView.setVisibility(View.GONE);
			fragment.emptyText.setText("网络出了点问题~点击刷新页面~");
			// Hide the loading dialog again shortly after showing the offline hint
			new Handler().postDelayed(new WaitSignRetryTask(this), 500);
		}
	}
}
