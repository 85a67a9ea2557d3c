/*
 * Reacts to page loads on the important-information web view. When a page finishes, it asks the
 * screen to focus its web view and turns the screen's cancel and OK buttons back on.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FundImportantInfoWebViewClient extends WebViewClient {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoWebViewClient(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.info.focusWebView();
        this.info.cancelButton.setEnabled(true);
        this.info.okButton.setEnabled(true);
    }
}
