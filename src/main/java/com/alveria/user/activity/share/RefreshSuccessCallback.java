/*
 * Success handler for the first-page request. It ends the refresh state, replaces the activity's
 * list with the response's list, shows the invite count in the title and toggles the empty view.
 */
package com.alveria.user.activity.share;

import android.view.View;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CustomerInviteList;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class RefreshSuccessCallback implements ResponseHandler {
	final CouponJlmxActivity activity;

	RefreshSuccessCallback(CouponJlmxActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(BaseBeanRsp response) {
		DialogUtils.dismissProgress();
		
		activity.refreshing = false;
		activity.inviteListView.onRefreshFinish();
		// 邀请好友信息回调
		CustomerInviteList customerInviteList = (CustomerInviteList) response;
		if (customerInviteList != null) {
			activity.hasMore = customerInviteList.more;
			// The reference is replaced, not copied into. The adapter reads activity.inviteInfos
			// on every call, so it sees the new list after notifyDataSetChanged.
			activity.inviteInfos = customerInviteList.inviteInfos;
			activity.titleText.setText("共成功邀请 " + customerInviteList.inviteNum + "位好友~");
			// 设置分割线显示不
			activity.inviteListView.setHeaderDividersEnabled(false);
			//判断有无数据的显示
			if(activity.inviteInfos.size() > 0){
				activity.emptyLayout.setVisibility(View.GONE);
			}else{
				//显示空页面
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
