/*
 * Web client for News_Zone_Web that calls bindTouchFocus each time a page load finishes.
 */
package com.selrovan.android.news;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;

class ZoneWebClient extends LibWebViewClient {
	final News_Zone_Web web;

	ZoneWebClient(News_Zone_Web web, LibApplication application) {
		super(application);
		this.web = web;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Called after the superclass handler, so LibWebViewClient's finish handling runs first.
		web.bindTouchFocus();
	}
	
	/**
	 * Left empty, so the superclass's onPageStarted is skipped for these pages.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
	}
}
