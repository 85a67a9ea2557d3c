/*
 * Swallows JavaScript console messages from the prospectus web view. Returning true from
 * onConsoleMessage reports each message as handled, so WebChromeClient's default handling does not
 * run.
 */
package com.selrovan.android.investment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ProspectusWebChromeClient extends WebChromeClient {

	final W_Transaction_Fund_FixedChg_Prospectus prospectus;
	
	ProspectusWebChromeClient(W_Transaction_Fund_FixedChg_Prospectus prospectus) {
		super();
		this.prospectus = prospectus;
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// 攔下 JS console 訊息, 不再輸出
		return true;
	}
}
