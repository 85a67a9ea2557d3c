/*
 * Swallows WebView console messages. Returning true from onConsoleMessage marks each one as
 * handled, so the default logging does not happen.
 */
package com.selrovan.android.transaction;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SilentWebChromeClient extends WebChromeClient {
	final K_Transaction transaction;

	SilentWebChromeClient(K_Transaction tr) {
		this.transaction = tr;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}
}
