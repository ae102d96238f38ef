package com.alveria.user.activity.about;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alveria.user.R;
import com.alveria.user.utils.DialogUtils;

/**
 * Loads the help (or agreement) page inside the activity's WebView. On a load error it hides the
 * WebView and shows the empty layout.
 */
public class HelpWebViewClient extends WebViewClient {

	final Activity activity;

	public HelpWebViewClient(Activity activity) {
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
		activity.findViewById(R.id.rl_kong).setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
