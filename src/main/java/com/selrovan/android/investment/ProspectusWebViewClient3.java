/*
 * When the prospectus page finishes loading, focuses the web view through focusWebView and enables
 * the cancel and OK buttons; this class enables them nowhere else.
 */
package com.selrovan.android.investment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProspectusWebViewClient3 extends WebViewClient
{
    final W_Transaction_Fund_Fixed_Prospectus prospectus;

    ProspectusWebViewClient3(W_Transaction_Fund_Fixed_Prospectus w_transaction_fund_fixed_prospectus)
    {
        super();
        prospectus = w_transaction_fund_fixed_prospectus;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        prospectus.focusWebView();
        prospectus.cancelButton.setEnabled(true);
        prospectus.okButton.setEnabled(true);
    }

    /**
     * Load errors are not acted on here.
     */
    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
    }
}
