/*
 * Dialog click listener that calls the withdrawal activity's onBackPressed whichever button index
 * it receives, so leaving follows the normal back path.
 */
package com.alveria.user.activity.account;

import android.content.DialogInterface;

	class ReflectMoneyBackListener implements DialogInterface.OnClickListener {
		final ReflectMoneyActivity activity;

		ReflectMoneyBackListener(ReflectMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			this.activity.onBackPressed();
		}
	}
