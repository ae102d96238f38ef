/*
 * Dismisses the dialog it is attached to when any of its buttons is clicked, whichever button was
 * pressed.
 */
package com.alveria.user.activity.account;

import android.content.DialogInterface;

class MyAccountYuEDialogClickListener implements DialogInterface.OnClickListener {

	final MyAccountYuEActivity activity;
	
	MyAccountYuEDialogClickListener(MyAccountYuEActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
