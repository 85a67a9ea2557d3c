/*
 * Web client for AD_Web2 that reattaches the page's touch listener each time a page load finishes.
 */
package com.selrovan.android.news;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;

class AdWebClient extends LibWebViewClient {
	final AD_Web2 page;

	AdWebClient(AD_Web2 page, LibApplication application) {
		super(application);
		this.page = page;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Runs after the superclass handler, so the library's finish handling comes first.
		page.attachTouchListener();
	}
	
	/**
	 * Left empty, so LibWebViewClient's onPageStarted never runs for this page.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
}
