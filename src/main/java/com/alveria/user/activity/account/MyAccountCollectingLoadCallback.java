/*
 * Handles a full history response on the collecting screen: it clears the loading state, then
 * replaces the activity's list, paging fields and balance text with the response and shows the
 * empty view when no entries came back. MyAccountCollectingMoreCallback later appends further
 * pages to the list installed here, so this response becomes the base for those appends.
 */
package com.alveria.user.activity.account;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class MyAccountCollectingLoadCallback implements ResponseHandler {

	final MyAccountCollectingActivity activity;
	
	MyAccountCollectingLoadCallback(MyAccountCollectingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.loading = false;
		activity.refreshLayout.onRefreshFinish();
		
		AccountExchageHistorys accountExchageHistorys = (AccountExchageHistorys)baseBeanRsp;
		LogUtils.log(MyAccountYuEActivity.class, "myAccountInfo:--->" + accountExchageHistorys.toString());

		if (accountExchageHistorys != null) {
			activity.hasMore = accountExchageHistorys.more;
			// pageNo arrives as a string and is parsed; a value that is not a number throws
			// NumberFormatException.
			activity.pageNo = Integer.parseInt(accountExchageHistorys.pageNo);
			
			activity.historyList = accountExchageHistorys.accoutHistorys;
			String balance = accountExchageHistorys.accountBalance;
			// A null or empty balance leaves whatever text is already shown.
			if(balance != null && !balance.isEmpty()){
				activity.balanceText.setText(balance);
			}
			activity.adapter.setData(activity.historyList);
			activity.adapter.notifyDataSetChanged();
			if(activity.historyList.size() < 1){
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyView.setVisibility(View.GONE);
			}
		}
		
	}
	
}
