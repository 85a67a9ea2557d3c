/*
 * WebChromeClient for the NewIndex page that swallows console messages and changes nothing else.
 */
package com.selrovan.android.customerservice;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Keeps the page's console output quiet.
 */
class NewEasyInfoChromeClient extends WebChromeClient {
	final NewIndex index;

	NewEasyInfoChromeClient(NewIndex index) {
		super();
		this.index = index;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		// Returning true marks the message as handled, so the WebView does not log it itself.
		return true;
	}
}
