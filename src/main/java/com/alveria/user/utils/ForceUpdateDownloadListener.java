/*
 * Runs when the forced-update dialog's download button is pressed: it starts the package download
 * on the owning UpdateChecker, then shows that checker's progress dialog.
 */
package com.alveria.user.utils;

import android.content.DialogInterface;

class ForceUpdateDownloadListener  implements DialogInterface.OnClickListener{

	final UpdateChecker owner;

	ForceUpdateDownloadListener(UpdateChecker owner) {
		this.owner = owner;
	}


	public void onClick(DialogInterface dialog, int which) {
		owner.downloadApk(); // 强制更新下载安装包
		owner.showProgressDialog(owner.context);
	}
}
