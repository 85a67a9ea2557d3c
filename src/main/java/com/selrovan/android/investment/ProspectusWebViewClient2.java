/*
 * Web view client for the prospectus page. Each time a page finishes loading, it sets up touch
 * handling on the prospectus screen and enables the cancel and next buttons. Load errors are
 * ignored.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProspectusWebViewClient2 extends WebViewClient {

	final W_Transaction_Fund_FixedChg_Prospectus prospectus;

	ProspectusWebViewClient2(W_Transaction_Fund_FixedChg_Prospectus prospectus) {
		super();
		this.prospectus = prospectus;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Touch setup runs only after the page has finished loading.
		prospectus.setupWebViewTouch();
		prospectus.btncancel.setEnabled(true);
		prospectus.btnnext.setEnabled(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
}
