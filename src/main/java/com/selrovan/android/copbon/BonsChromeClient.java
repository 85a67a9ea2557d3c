/*
 * Chrome client for Cop_Bons_Web that marks every page console message as handled by returning
 * true.
 */
package com.selrovan.android.copbon;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class BonsChromeClient extends WebChromeClient {
	final Cop_Bons_Web web;
	BonsChromeClient(Cop_Bons_Web owner){
		web=owner;
	}
	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		return true;
    }
}
