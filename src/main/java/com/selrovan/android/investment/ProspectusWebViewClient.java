/*
 * Watches the prospectus WebView: after each page load it focuses the web view and enables both
 * buttons that ProspectusNextListener disabled before loading, while the empty onReceivedError
 * ignores load errors.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProspectusWebViewClient extends WebViewClient {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusWebViewClient(W_Transaction_Fund_Convert_Prospectus prospectus) {
		super();
		this.prospectus = prospectus;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		prospectus.focusWebView();
		prospectus.cancelButton.setEnabled(true);
		prospectus.okButton.setEnabled(true);
	}

}
