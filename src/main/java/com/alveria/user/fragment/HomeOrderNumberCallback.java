/*
 * Stores the response as the home fragment's order counts and, when that value is non-null, asks
 * the fragment to refresh its order count display.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.IndexOrderNumber;
import com.alveria.user.utils.ResponseHandler;

class HomeOrderNumberCallback implements ResponseHandler {

	final HomeFragment fragment;

	HomeOrderNumberCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		fragment.orderNumbers = (IndexOrderNumber) response;
		if (fragment.orderNumbers != null) {
			fragment.updateOrderCounts();
		}
	}
}
