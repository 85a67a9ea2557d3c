/*
 * Connects the WebView's chrome events to the Index screen. Each title a page reports becomes the
 * screen title, and console messages are dropped.
 */
package com.selrovan.android.customerservice;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page title to the screen and keeps console output quiet.
 */
class EasyInfoChromeClient extends WebChromeClient {
	final Index index;

	EasyInfoChromeClient(Index index) {
		super();
		this.index = index;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		index.setTitleText(title);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		// Returning true marks the message as handled, so the WebView does not log it itself.
		return true;
	}
}
