/*
 * Web view client for Fin_Info_Fund: after the base class handles a finished page, it rebinds
 * touch focus and hides that activity's loading view.
 */
package com.selrovan.android.fundinfo;

import android.webkit.WebView;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;

class FundWebViewClient extends LibWebViewClient {
	final Fin_Info_Fund fund;

	FundWebViewClient(Fin_Info_Fund fund, LibApplication app) {
		super(app);
		this.fund = fund;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.fund.bindTouchFocus();
		this.fund.hideLoadingView();
	}
}
