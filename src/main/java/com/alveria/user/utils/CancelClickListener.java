/*
 * Dialog button handler for declining an update; it only dismisses the dialog.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;

	CancelClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** onClick 暂不更新，关闭对话框 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
