/*
 * Dialog button handler that only dismisses the dialog it is attached to; none of the activity's
 * fields change.
 */
package com.alveria.user.activity.address;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final AddressAddActivity activity;
	
	DialogDismissListener(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
