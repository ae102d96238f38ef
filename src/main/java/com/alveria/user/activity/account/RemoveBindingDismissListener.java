/*
 * Dialog click listener that only dismisses the dialog it was clicked in, leaving the activity
 * untouched.
 */
package com.alveria.user.activity.account;

import android.content.DialogInterface;

	class RemoveBindingDismissListener implements DialogInterface.OnClickListener {
		final RemoveBindingActivity activity;

		RemoveBindingDismissListener(RemoveBindingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
