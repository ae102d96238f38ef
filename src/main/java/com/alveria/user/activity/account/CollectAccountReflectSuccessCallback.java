/*
 * Handles a successful response on the collect account screen: it dismisses the progress dialog,
 * brings the collecting screen forward and finishes the current screen.
 */
package com.alveria.user.activity.account;

import android.content.Intent;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class CollectAccountReflectSuccessCallback implements ResponseHandler {

	final CollectAccountReflectActivity activity;
	
	CollectAccountReflectSuccessCallback(CollectAccountReflectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		
		Intent intent = new Intent(activity, MyAccountCollectingActivity.class);
		// Reordering to front brings an existing collecting screen in the task forward instead of
		// stacking a second copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
