/*
 * When a page finishes loading on the prospectus web view, calls the screen's setupWebView and
 * turns its cancel and OK buttons back on. FundProspectusConfirmListener switches those buttons
 * off before each load it starts.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FundProspectusWebViewClient extends WebViewClient {
    final W_Transaction_Fund_Prospectus prospectus;

    FundProspectusWebViewClient(W_Transaction_Fund_Prospectus w_Transaction_Fund_Prospectus) {
        this.prospectus = w_Transaction_Fund_Prospectus;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.prospectus.setupWebView();
        this.prospectus.cancelButton.setEnabled(true);
        this.prospectus.okButton.setEnabled(true);
    }
}
