/*
 * WebViewClient that, once the ImportantInfo page finishes loading, runs setupWebTouch and then
 * enables the cancel and OK buttons, so both become usable at that point.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImportantInfoWebViewClient2 extends WebViewClient
{
    final W_Transaction_Fund_Fixed_ImportantInfo info;

    ImportantInfoWebViewClient2(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        info.setupWebTouch();
        info.cancelButton.setEnabled(true);
        info.okButton.setEnabled(true);
    }

    /**
     * Load errors are not acted on; in this class the buttons are enabled only from
     * onPageFinished.
     */
    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
    }
}
