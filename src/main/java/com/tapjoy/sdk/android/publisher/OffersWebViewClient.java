/*
 * Holds a TJCOffersWebView and sets its progressBar to GONE each time a page finishes loading. The
 * bar therefore stays hidden for any later pages too.
 */
package com.tapjoy.sdk.android.publisher;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the activity's progress bar once the offers page has loaded.
 */
final class OffersWebViewClient extends WebViewClient {
	final TJCOffersWebView view;

	OffersWebViewClient(TJCOffersWebView view) {
		this.view = view;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		view.progressBar.setVisibility(View.GONE);
	}
}
