/*
 * Base activity that builds a WebView inside the weblayout container and attaches clients for page
 * loads and console messages. Each time a page finishes loading, it focuses the WebView and
 * installs a touch listener that keeps it focused.
 */
package com.selrovan.android.library;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selrovan.android.R;

public class WebPageActivity extends BaseActivity {
    protected WebView webView;

    protected void setupWebView() {
        LinearLayout weblayout = findViewById(R.id.weblayout);
        // The WebView uses the parent activity as its context, and weblayout must already be in
        // the content view when this runs.
        webView = new WebView(this.getParent());
        weblayout.addView(webView);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
    }

    /**
     * Called by PageLoadClient after every finished load, so a new touch listener replaces the
     * previous one each time.
     */
    protected void onPageReady() {
        if(webView != null) {
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setOnTouchListener(new WebViewTouchListener(this));
        }
    }
}
