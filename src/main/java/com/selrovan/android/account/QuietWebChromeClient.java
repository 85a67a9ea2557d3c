/*
 * Silences WebView console output: returning true from onConsoleMessage marks each message as
 * handled, so the WebView does not log it by default.
 */
package com.selrovan.android.account;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class QuietWebChromeClient extends WebChromeClient {
	final K_Acc_Info info;

	QuietWebChromeClient(K_Acc_Info info) {
		this.info = info;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// do nothing
		return true;
	}
}
