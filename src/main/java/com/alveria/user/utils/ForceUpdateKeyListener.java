/*
 * Key listener for the forced-update dialog; returning true for the back key consumes it, so the
 * dialog's own back handling never runs, and other keys pass on.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForceUpdateKeyListener implements DialogInterface.OnKeyListener {
	final UpdateChecker owner;

	ForceUpdateKeyListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/** onKey 强制更新时屏蔽返回键 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
