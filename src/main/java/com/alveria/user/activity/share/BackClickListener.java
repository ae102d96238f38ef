package com.alveria.user.activity.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareWxgzhOrderActivity activity;


	BackClickListener(ShareWxgzhOrderActivity paramShareWxgzhOrderActivity) {
		this.activity = paramShareWxgzhOrderActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.returnToMain();
	}
}
