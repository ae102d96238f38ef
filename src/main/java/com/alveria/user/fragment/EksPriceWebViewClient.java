/*
 * Controls the price page WebView. When a page finishes, it zooms the page to 0.45. It then shows
 * the error layout if a load error was flagged, or shows the WebView one second later if not.
 * onReceivedError sets fragment.loadFailed, which onPageFinished reads, and followed links load
 * inside the same view.
 */
package com.alveria.user.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alveria.user.utils.DialogUtils;

class EksPriceWebViewClient extends WebViewClient {

	final EksPriceFragment fragment;
	EksPriceWebViewClient(EksPriceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		// The WebView stays hidden while the zoom is applied; on success ShowWebViewRunnable makes
		// it visible after the delay.
		fragment.webView.setVisibility(View.INVISIBLE);
		// Shrink the page so it fits the view
		fragment.webView.loadUrl("javascript:document.body.style.zoom=0.45;");
		
		if (fragment.loadFailed) {
			
			DialogUtils.dismissLoading();
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.webView.setVisibility(View.GONE);
			fragment.webView.clearHistory();
			
		} else {
			fragment.errorLayout.setVisibility(View.GONE);
			new Handler().postDelayed(new ShowWebViewRunnable(this), 1000);
		}
		
		DialogUtils.dismissLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		DialogUtils.dismissLoading();
		fragment.loadFailed = true;
		fragment.errorLayout.setVisibility(View.VISIBLE);
		fragment.webView.setVisibility(View.GONE);
		fragment.webView.clearHistory();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView instead of
		// handing the link to another app.
		view.loadUrl(url);
		return true;
	}

}
