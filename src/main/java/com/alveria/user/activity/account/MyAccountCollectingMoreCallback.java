/*
 * Handles a next-page history response on the collecting screen: it clears the loading state,
 * adopts the server's hasMore and pageNo, and appends the returned entries to the activity's
 * existing list before redrawing the adapter.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class MyAccountCollectingMoreCallback implements ResponseHandler {

	final MyAccountCollectingActivity activity;
	
	MyAccountCollectingMoreCallback(MyAccountCollectingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.loading = false;
		activity.refreshLayout.onRefreshFinish();

		AccountExchageHistorys accountExchageHistorys = (AccountExchageHistorys)baseBeanRsp;
		if (accountExchageHistorys != null) {
			activity.hasMore = accountExchageHistorys.more;
			activity.pageNo = Integer.parseInt(accountExchageHistorys.pageNo);
			// Entries go after those already held, so pages stay in request order; e.g. a list of
			// 10 plus a page of 10 gives 20.
			for (AccountExchageHistorys.ExchageHistory history: accountExchageHistorys.accoutHistorys) {
				activity.historyList.add(history);
			} 
			activity.adapter.setData(activity.historyList);
			activity.adapter.notifyDataSetChanged();
		}
		
	}
	
}
