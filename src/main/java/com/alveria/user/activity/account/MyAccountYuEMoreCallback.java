/*
 * Handles a next-page history response on the balance screen: it clears refreshing, ends the
 * refresh animation, adopts the server's hasMore and pageNo, and appends the entries to the
 * existing list before redrawing the adapter.
 */
package com.alveria.user.activity.account;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class MyAccountYuEMoreCallback implements ResponseHandler {

	final MyAccountYuEActivity activity;
	
	MyAccountYuEMoreCallback(MyAccountYuEActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.refreshing = false;
		activity.refreshLayout.onRefreshFinish();

		AccountExchageHistorys accountExchageHistorys = (AccountExchageHistorys)baseBeanRsp;
		if (accountExchageHistorys != null) {
			activity.hasMore = accountExchageHistorys.more;
			activity.pageNo = Integer.parseInt(accountExchageHistorys.pageNo);
			// Appending rather than replacing keeps earlier pages visible, with each response's
			// entries placed after them.
			for (AccountExchageHistorys.ExchageHistory history: accountExchageHistorys.accoutHistorys) {
				activity.historyList.add(history);
			} 
			activity.adapter.setData(activity.historyList);
			activity.adapter.notifyDataSetChanged();
		}
		
	}
	
}
