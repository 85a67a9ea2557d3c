/*
 * WebChromeClient for the prospectus web view; onConsoleMessage returns true, which marks every
 * page console message as handled so the WebView skips its default handling.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ProspectusChromeClient2 extends WebChromeClient
{
    final W_Transaction_Fund_Fixed_Prospectus prospectus;

    ProspectusChromeClient2(W_Transaction_Fund_Fixed_Prospectus w_transaction_fund_fixed_prospectus)
    {
        super();
        prospectus = w_transaction_fund_fixed_prospectus;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
        return true;
    }
}
