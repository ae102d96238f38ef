/*
 * When the price request returns, closes the loading dialog, stores the response as the fragment's
 * price info, and goes straight on to submitting the order.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class HomePriceCallback implements ResponseHandler {

	final HomeFragment fragment;

	HomePriceCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		fragment.priceInfo = (OrderReserverdPriceInfo) response;
		fragment.submitOrder();
	}
}
