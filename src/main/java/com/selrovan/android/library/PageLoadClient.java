/*
 * WebView client that calls the owning WebPageActivity's onPageReady each time a page finishes
 * loading; its error callback is empty.
 */
package com.selrovan.android.library;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final WebPageActivity owner;

    PageLoadClient(WebPageActivity owner) {
        this.owner = owner;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the default handling, so the page is done before the activity adds focus and
        // touch handling.
        this.owner.onPageReady();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
