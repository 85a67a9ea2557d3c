/*
 * Connects the WebView's load events to Index. Each time a page finishes loading, Index sets up
 * the WebView again.
 */
package com.selrovan.android.customerservice;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the page's touch focus each time a page finishes loading.
 */
class EasyInfoWebViewClient extends WebViewClient {
	final Index index;

	EasyInfoWebViewClient(Index index) {
		super();
		this.index = index;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Called after super, so it runs once the default handling of the finished page is done.
		index.setupWebView();
	}

	/**
	 * Load errors get no handling of their own here.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
}
