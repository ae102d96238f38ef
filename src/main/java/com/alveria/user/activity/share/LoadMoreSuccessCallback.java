/*
 * Success handler for a page load. It stores the server's more flag, appends that page's entries
 * to the activity's list, refreshes the adapter and ends the list's loading state.
 */
package com.alveria.user.activity.share;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CustomerInviteList;
import com.alveria.user.bean.CustomerInviteList.InviteInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.Iterator;

class LoadMoreSuccessCallback implements ResponseHandler {
	final CouponJlmxActivity activity;

	LoadMoreSuccessCallback(CouponJlmxActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		activity.refreshing = false;
		// 邀请好友信息回调
		CustomerInviteList customerInviteList = (CustomerInviteList) response;
		// A null response skips every update, onRefreshFinish included.
		if (customerInviteList != null) {
			activity.hasMore = customerInviteList.more;
			// Appending instead of replacing keeps the earlier pages on screen.
			Iterator<InviteInfo> iterator = customerInviteList.inviteInfos.iterator();
			while (iterator.hasNext()) {
				activity.inviteInfos.add(iterator.next());
			}
			activity.adapter.notifyDataSetChanged();
			activity.inviteListView.onRefreshFinish();
		}
	}
}
