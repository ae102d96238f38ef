package com.alveria.user.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
class AboutEksDismissListener implements DialogInterface.OnClickListener {

	final AboutEksFragment fragment;
	AboutEksDismissListener(AboutEksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
