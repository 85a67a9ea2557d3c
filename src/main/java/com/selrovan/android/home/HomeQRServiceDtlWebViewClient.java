/*
 * After a QR service detail page finishes loading, runs the superclass handling and then calls the
 * activity's loadWebView.
 */
package com.selrovan.android.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeQRServiceDtlWebViewClient extends WebViewClient {
	final HomeQRServiceDtl activity;

	HomeQRServiceDtlWebViewClient(final HomeQRServiceDtl activity) {

		super();

		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {

		super.onPageFinished(view, url);

		activity.loadWebView();
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {}
}
