/*
 * Web chrome client for the important-information page that swallows JavaScript console output.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class FundImportantInfoChromeClient extends WebChromeClient {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoChromeClient(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled, so WebView does not log it itself.
        return true;
    }
}
