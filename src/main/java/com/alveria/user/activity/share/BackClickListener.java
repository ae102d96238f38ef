/*
 * Click listener that sends the share screen back to MainActivity by calling its returnToMain.
 */
package com.alveria.user.activity.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareWxgzhOrderActivity activity;


	BackClickListener(ShareWxgzhOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.returnToMain();
	}
}
