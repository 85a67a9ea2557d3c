/*
 * Web chrome client for the account info screen. Returning true marks each console message as
 * handled, so the default console handling is skipped.
 */
package com.selrovan.android.nacwithdrawa;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SilentChromeClient extends WebChromeClient {
	final Nac_Withdrawa_Acc_Info owner;
	SilentChromeClient(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	// Swallows all console messages from the page.
	@Override
	public boolean onConsoleMessage(ConsoleMessage msg) {
        return true;
	}
}
