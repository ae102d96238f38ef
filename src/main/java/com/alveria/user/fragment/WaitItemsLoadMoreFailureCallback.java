/*
 * When a further page of waiting orders fails to load, decrements pageNo by one, ends the list's
 * refresh indicator and shows the response's msg as a short toast.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

class WaitItemsLoadMoreFailureCallback implements ResponseCallback {

	final WaitGetItemsFragment fragment;
	WaitItemsLoadMoreFailureCallback(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(BaseBeanRsp response) {
		
		fragment.pageNo--;
		fragment.orderListView.onRefreshFinish();
		
		ToastUtils.show(fragment.activity, response.msg, Toast.LENGTH_SHORT);
	}
}
