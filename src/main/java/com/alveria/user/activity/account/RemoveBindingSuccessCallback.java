/*
 * Success callback for the unbind request. On a non-null response it wipes the saved binding from
 * preferences, toasts success, closes the bind-success screen if one is recorded, brings
 * MyAccountYuEActivity forward and finishes this screen.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;
import com.alveria.user.utils.ToastUtils;

	class RemoveBindingSuccessCallback implements ResponseHandler {
		final RemoveBindingActivity activity;

		RemoveBindingSuccessCallback(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp response) {
			DialogUtils.dismissLoading();
			if (response != null) {
				// The cleared state is isBinding false, empty receiver account and name, and
				// accountType "0". commit() writes synchronously, so the values are stored before
				// the next screen starts.
				this.activity.editor = this.activity.prefs.edit();
				this.activity.editor.putBoolean("isBinding", false);
				this.activity.editor.putString("receiverAccount", "");
				this.activity.editor.putString("receiverName", "");
				this.activity.editor.putString("accountType", "0");
				this.activity.editor.commit();
				ToastUtils.show(this.activity, "解绑成功",
						Toast.LENGTH_SHORT);
				// instance is a static reference that is null when no such screen has been
				// recorded.
				if (ReflectAccountBindSuccessActivity.instance != null) {
					ReflectAccountBindSuccessActivity.instance
							.finish();
				}
				Intent intent = new Intent(this.activity,
						MyAccountYuEActivity.class);
				// REORDER_TO_FRONT moves an existing MyAccountYuEActivity to the top instead of
				// stacking a new copy.
				intent.addFlags(
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
	}
