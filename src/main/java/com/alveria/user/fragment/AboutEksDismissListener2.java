package com.alveria.user.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler that just dismisses the dialog, whichever button was pressed.
 */
class AboutEksDismissListener2 implements DialogInterface.OnClickListener {
	final AboutEksFragment fragment;

	AboutEksDismissListener2(AboutEksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
