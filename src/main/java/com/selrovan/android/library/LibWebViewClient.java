/*
 * Ties a WebView's page loads to the application's loading dialog. onPageStarted calls showLoading
 * and onPageFinished calls hideLoading; because showLoading skips while a dialog is showing, a
 * redirect chain still shows only one.
 */
package com.selrovan.android.library;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the application's loading indicator while a page loads.
 */
public class LibWebViewClient extends WebViewClient {
	protected final LibApplication app;

	public LibWebViewClient(LibApplication app) {
		this.app = app;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		app.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		app.hideLoading();
	}
}
