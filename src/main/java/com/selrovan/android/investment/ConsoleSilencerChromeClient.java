/*
 * Chrome client for the fund screen's web view. It returns true for every console message, marking
 * each one as handled.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

// silences the web console
class ConsoleSilencerChromeClient extends WebChromeClient {

    private final W_Transaction_Fund screen;

    ConsoleSilencerChromeClient(W_Transaction_Fund screen) {
        this.screen = screen;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        return true;
    }
}
