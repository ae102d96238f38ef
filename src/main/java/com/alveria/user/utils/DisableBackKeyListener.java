/*
 * Dialog key listener that reports every key event as handled, so keys such as back never reach
 * the dialog's default handling.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DisableBackKeyListener implements DialogInterface.OnKeyListener{
	final UpdateChecker owner;

	DisableBackKeyListener(UpdateChecker owner) {
		this.owner = owner;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
