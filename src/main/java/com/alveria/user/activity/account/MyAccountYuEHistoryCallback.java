/*
 * Handles a full history response on the balance screen: it clears refreshing, then replaces the
 * activity's list, paging fields and balance text with the response and shows the empty view when
 * no entries came back. MyAccountYuEMoreCallback appends later pages to the list installed here,
 * and MyAccountYuERefreshListener reads hasMore and pageNo to decide whether and which next page
 * to request.
 */
package com.alveria.user.activity.account;

import android.util.Log;
import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AccountExchageHistorys;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class MyAccountYuEHistoryCallback implements ResponseHandler {

	final MyAccountYuEActivity activity;
	
	MyAccountYuEHistoryCallback(MyAccountYuEActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		activity.refreshing = false;
		activity.refreshLayout.onRefreshFinish();

		AccountExchageHistorys accountExchageHistorys = (AccountExchageHistorys)baseBeanRsp;
		LogUtils.log(MyAccountYuEActivity.class, "accountExchageHistorys:--->" + accountExchageHistorys.toString());
		Log.e("===getAccountExchageHistorys=====", accountExchageHistorys + "");

		if (accountExchageHistorys != null) {
			// pageNo is parsed from a string, while hasMore stays a string that the refresh
			// listener compares with "true".
			activity.pageNo = Integer.parseInt(accountExchageHistorys.pageNo);
			activity.hasMore = accountExchageHistorys.more;
			activity.historyList = accountExchageHistorys.accoutHistorys;
			String balance = accountExchageHistorys.accountBalance;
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
