/*
 * Success callback for a price request: closes the loading dialog, stores the response as the
 * activity's orderPriceInfo, then calls applyOrderPrice.
 */
package com.alveria.user.activity.order;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderReserverdPriceInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class PriceSuccessCallback implements ResponseHandler {
	PriceSuccessCallback(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	final SubmitOrderActivity activity;

	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissLoading();
		// The cast holds only if the response really is an OrderReserverdPriceInfo; otherwise it
		// throws ClassCastException.
		activity.orderPriceInfo = (OrderReserverdPriceInfo) response;
		activity.applyOrderPrice();
	}
}
