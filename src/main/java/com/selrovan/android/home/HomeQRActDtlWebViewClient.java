/*
 * When a QR activity detail page finishes loading, runs the superclass handling first, then calls
 * the activity's setupWebView, and after that hides its loading view.
 */
package com.selrovan.android.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeQRActDtlWebViewClient extends WebViewClient {
	final HomeQRActDtl activity;

	HomeQRActDtlWebViewClient(final HomeQRActDtl activity) {

		super();

		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {

		super.onPageFinished(view, url);

		this.activity.setupWebView();
		this.activity.hideLoadingView();
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {}
}
