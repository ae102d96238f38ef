/*
 * Handles a successful account bind: it records the bound receiver account and name in the
 * activity's shared preferences, then opens the bind success screen with the same values and
 * finishes the bind screen.
 */
package com.alveria.user.activity.account;

import android.content.Intent;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.BindAccountInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class ReflectAccountBindSuccessCallback implements ResponseHandler {

	final ReflectAccountBindActivity activity;
	
	ReflectAccountBindSuccessCallback(ReflectAccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseBeanRsp baseBeanRsp) {
		
		DialogUtils.dismissDialog();
		
		if (baseBeanRsp != null) {
			BindAccountInfo bindAccountInfo = (BindAccountInfo)baseBeanRsp;
			/*------------储存信息------------*/
			activity.editor = activity.sharedPreferences.edit();
			// commit writes synchronously, so these values are stored before the next screen
			// starts; accountType is always stored as "1" on this path.
			activity.editor.putBoolean("isBinding", true);
			activity.editor.putString("receiverAccount", bindAccountInfo.receiverAccount);
			activity.editor.putString("receiverName", bindAccountInfo.receiverName);
			activity.editor.putString("accountType", "1");
			activity.editor.commit();
			
			Intent intent = new Intent(activity, ReflectAccountBindSuccessActivity.class);
			intent.putExtra("receiverAccount", bindAccountInfo.receiverAccount);
			intent.putExtra("receiverName", bindAccountInfo.receiverName);
			activity.startActivity(intent);
			activity.finish();
		}
		
	}
	
}
