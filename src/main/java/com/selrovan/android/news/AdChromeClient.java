/*
 * Keeps console messages from the AD_Web2 page out of the default log.
 */
package com.selrovan.android.news;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class AdChromeClient extends WebChromeClient {
	final AD_Web2 page;

	AdChromeClient(AD_Web2 page) {
		super();
		this.page = page;
	}
	
	// Swallows console output from the page.
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks every message as already handled.
		return true;
	}
}
