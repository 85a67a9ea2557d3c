/*
 * Hooks the loading of the important-info WebView: when a page finishes, the page's initWebView
 * runs and both buttons are enabled, while the empty onReceivedError ignores load errors.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImportantInfoWebViewClient extends WebViewClient {
	final W_Transaction_Fund_Convert_ImportantInfo info;

	ImportantInfoWebViewClient(W_Transaction_Fund_Convert_ImportantInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		info.initWebView();
		// Enabling here makes the buttons usable only after content has loaded.
		info.cancelButton.setEnabled(true);
		info.okButton.setEnabled(true);
	}

}
