package com.alveria.user.utils;

import android.content.DialogInterface;

class CancelDismissListener2 implements DialogInterface.OnCancelListener {

	final UpdateChecker owner;

	CancelDismissListener2(UpdateChecker owner) {
		this.owner = owner;
	}


	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
