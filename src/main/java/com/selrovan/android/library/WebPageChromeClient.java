/*
 * Web chrome client for WebPageActivity that returns true for every console message, marking each
 * one as handled.
 */
package com.selrovan.android.library;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity owner;

    WebPageChromeClient(WebPageActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
