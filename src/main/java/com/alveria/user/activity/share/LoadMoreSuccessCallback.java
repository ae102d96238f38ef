package com.alveria.user.activity.share;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CustomerInviteList;
import com.alveria.user.bean.CustomerInviteList.InviteInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

import java.util.Iterator;

class LoadMoreSuccessCallback implements ResponseHandler {
	final CouponJlmxActivity activity;

	LoadMoreSuccessCallback(CouponJlmxActivity paramCouponJlmxActivity) {
		this.activity = paramCouponJlmxActivity;
	}


	@Override
	public void onResponse(BaseBeanRsp paramBaseBeanRsp) {
		DialogUtils.dismissProgress();
		activity.refreshing = false;
		// 邀请好友信息回调
		CustomerInviteList customerInviteList = (CustomerInviteList) paramBaseBeanRsp;
		if (customerInviteList != null) {
			activity.hasMore = customerInviteList.more;
			Iterator<InviteInfo> itrator = customerInviteList.inviteInfos.iterator();
			while (itrator.hasNext()) {
				activity.inviteInfos.add(itrator.next());
			}
			activity.adapter.notifyDataSetChanged();
			activity.inviteListView.onRefreshFinish();
		}
	}
}
