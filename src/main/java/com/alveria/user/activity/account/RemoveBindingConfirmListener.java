/*
 * Dialog click listener that calls the activity's unbind() for any button index it receives; the
 * button it is attached to decides when that happens.
 */
package com.alveria.user.activity.account;

import android.content.DialogInterface;

	class RemoveBindingConfirmListener implements DialogInterface.OnClickListener {
		final RemoveBindingActivity activity;

		RemoveBindingConfirmListener(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			this.activity.unbind();
		}
	}
