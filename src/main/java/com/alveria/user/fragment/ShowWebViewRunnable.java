/*
 * Makes the price WebView visible again; it is posted one second after a successful price page
 * load.
 */
package com.alveria.user.fragment;

import android.view.View;

class ShowWebViewRunnable implements Runnable {
final EksPriceWebViewClient client;
ShowWebViewRunnable(EksPriceWebViewClient client) {
	this.client =client;
}
	@Override
	public void run() {
		client.fragment.webView.setVisibility(View.VISIBLE);
	}
}
