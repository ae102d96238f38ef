/*
 * Dialog button listener that starts the owning UpdateChecker's APK download on a click, whichever
 * button it is attached to.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;

class StartDownloadListener  implements DialogInterface.OnClickListener{

	final UpdateChecker owner;

	StartDownloadListener(UpdateChecker owner) {
		this.owner = owner;
	}


	public void onClick(DialogInterface dialog, int which) {
		owner.downloadApk();
	}
}
