/*
 * WebChromeClient for the ImportantInfo screen's web view; onConsoleMessage returns true for every
 * page console message, which marks it as handled so the WebView skips its default handling.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ImportantInfoChromeClient2 extends WebChromeClient
{
    final W_Transaction_Fund_Fixed_ImportantInfo info;

    ImportantInfoChromeClient2(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
        return true;
    }
}
