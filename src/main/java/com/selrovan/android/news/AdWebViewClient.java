/*
 * WebView client for AD_Web. It adds no page-start behaviour. After each page finishes it runs the
 * base client's handling and then calls bindTouchFocus on the activity.
 */
package com.selrovan.android.news;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;

class AdWebViewClient extends LibWebViewClient {
	final AD_Web web;
	
	AdWebViewClient(AD_Web context, LibApplication application) {
		super(application);
		web = context;
	}
	
	/**
	 * With this empty body, LibWebViewClient.onPageStarted does not run for this client.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
	
	@Override
	public void onPageFinished(WebView view, final String url) {
		// The base handling runs first, and the activity hook runs after it.
		super.onPageFinished(view, url);
		web.bindTouchFocus();
	}
}
