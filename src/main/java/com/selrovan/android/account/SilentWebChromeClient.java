/*
 * Returning true from onConsoleMessage marks every WebView console message as handled, so the
 * default console logging is skipped.
 */
package com.selrovan.android.account;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SilentWebChromeClient extends WebChromeClient {
	final DirectAccountInfo accountInfo;

	SilentWebChromeClient(DirectAccountInfo accountinfo) {
		accountInfo = accountinfo;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		return true;
	}
}
