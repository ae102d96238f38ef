/*
 * Dialog cancel listener that responds to any cancel by dismissing the dialog it was attached to.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener{
	final UpdateChecker owner;

	CancelDismissListener(UpdateChecker owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
