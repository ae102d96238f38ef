/*
 * Shows a short toast in the fragment's activity saying the app is already on the latest version
 * whenever a version check reports back; the response text itself is never read.
 */
package com.alveria.user.fragment;

import android.widget.Toast;

import com.alveria.user.utils.MessageCallback;
import com.alveria.user.utils.ToastUtils;

class AboutEksVersionCallback implements MessageCallback {
	final AboutEksFragment fragment;

	AboutEksVersionCallback(AboutEksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onVersionChecked(String resp) {
		ToastUtils.show(fragment.activity, "当前已是最新版本", Toast.LENGTH_SHORT);
	}
}
