/*
 * Web view client for Cop_Bons_Web that, after the base page-finished handling, binds touch focus
 * and hides the loading view.
 */
package com.selrovan.android.copbon;

import android.webkit.WebView;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;

class BonsWebViewClient extends LibWebViewClient {
	final Cop_Bons_Web web;
	BonsWebViewClient(Cop_Bons_Web owner, LibApplication app){
		super(app);
		web=owner;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		web.bindTouchFocus();
		web.hideLoadingView();
	}
}
