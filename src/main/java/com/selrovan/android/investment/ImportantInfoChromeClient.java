/*
 * Returns true from onConsoleMessage, marking every console message from the important-info
 * WebView as handled, so none is passed to the default logging.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ImportantInfoChromeClient extends WebChromeClient {
	final W_Transaction_Fund_Convert_ImportantInfo info;

	ImportantInfoChromeClient(W_Transaction_Fund_Convert_ImportantInfo info) {
		super();
		this.info = info;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}

}
