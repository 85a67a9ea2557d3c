/*
 * Chrome client for NavWebActivity's WebView. Returning true from onConsoleMessage marks every
 * page console message as handled.
 */
package com.selrovan.android.library;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class QuietWebChromeClient extends WebChromeClient {
    final NavWebActivity activity;

    QuietWebChromeClient(NavWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
