/*
 * Returns true for every console message from the prospectus WebView, marking each as handled so
 * none reaches the default logging.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ProspectusChromeClient extends WebChromeClient {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusChromeClient(W_Transaction_Fund_Convert_Prospectus prospectus) {
		super();
		this.prospectus = prospectus;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}

}
