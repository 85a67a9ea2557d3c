/*
 * Web chrome client for the QR activity detail page; it returns true for every console message,
 * marking it handled so WebView's default console handling is skipped.
 */
package com.selrovan.android.home;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class HomeQRActDtlChromeClient extends WebChromeClient {
	final HomeQRActDtl activity;

	HomeQRActDtlChromeClient(final HomeQRActDtl activity) {

		super();

		this.activity = activity;
	}

	@Override
	public boolean onConsoleMessage(final ConsoleMessage message) {

		return true;
	}
}
