/*
 * Web chrome client for the prospectus page that swallows JavaScript console output.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class FundProspectusChromeClient extends WebChromeClient {
    final W_Transaction_Fund_Prospectus prospectus;

    FundProspectusChromeClient(W_Transaction_Fund_Prospectus w_Transaction_Fund_Prospectus) {
        this.prospectus = w_Transaction_Fund_Prospectus;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled, so WebView does not log it itself.
        return true;
    }
}
