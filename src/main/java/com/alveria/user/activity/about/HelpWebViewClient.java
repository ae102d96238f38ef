package com.alveria.user.activity.about;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alveria.user.utils.DialogUtils;

/**
 * Loads the help page inside the activity's WebView. On a load error it hides the WebView and
 * shows the empty layout.
 */
class HelpWebViewClient extends WebViewClient {

	final UsedAndHelpActivity activity;

	HelpWebViewClient(UsedAndHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogUtils.dismissDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		DialogUtils.dismissDialog();
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
