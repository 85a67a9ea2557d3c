/*
 * WebChromeClient that swallows every JavaScript console message from the WebView it is set on.
 */
package com.selrovan.android.payment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Class SilentWebChromeClient 靜音Webkit訊息處理
 */
class SilentWebChromeClient extends WebChromeClient {
	final Payment	payment;

	SilentWebChromeClient(final Payment payment) {
		this.payment = payment;
	}

	@Override
	public boolean onConsoleMessage(final ConsoleMessage cm) {
		// Returning true tells the WebView the message was handled, so it is not written to the
		// log.
		return true;
	}
}
