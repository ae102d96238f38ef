/*
 * Success callback for the transaction detail request: it closes the loading dialog, logs the
 * parsed AccountTransDetail, and hands it to showDetail to fill the screen.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AccountTransDetail;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class TradingDetailCallback implements ResponseHandler {
	final TradingDetialActivity activity;

	TradingDetailCallback(TradingDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		DialogUtils.dismissLoading();
		if (baseBeanRsp != null) {
			// The cast matches the AccountTransDetail.class passed to HttpUtils.post in
			// requestDetail. A null response leaves the layout's default texts.
			AccountTransDetail accountTransDetail = (AccountTransDetail) baseBeanRsp;
			LogUtils.log(TradingDetialActivity.class,
					"accountTransDetail--->" + accountTransDetail.toString());
			this.activity.showDetail(accountTransDetail);
		}
	}
}
