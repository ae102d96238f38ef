/*
 * Failure callback for withdrawal-screen requests: closes the loading dialog and shows the
 * response's msg in a short toast.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

	class ReflectMoneyErrorListener implements ResponseCallback {
		final ReflectMoneyActivity activity;

		ReflectMoneyErrorListener(ReflectMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(BaseBeanRsp baseBeanRsp) {
			// Nothing on the activity changes, so fields set by earlier successful responses stay
			// as they were.
			DialogUtils.dismissLoading();
			ToastUtils.show(this.activity, baseBeanRsp.msg,
					Toast.LENGTH_SHORT);
		}
	}
