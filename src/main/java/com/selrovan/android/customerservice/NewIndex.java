/*
 * Loads a remote info page into a WebView built on the parent activity, once
 * RequestCodes.isUrlAllowed approves the URL. The URL comes from urlTemplate, filled with an app
 * code, the channel "gPhone" and the device's Android release. JavaScript and DOM storage are
 * turned on, and the activity itself is exposed to the page as "AndroidEasy".
 */
package com.selrovan.android.customerservice;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class NewIndex extends BaseActivity {

	private WebView webView;;

	void setupWebView() {
		if (webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);
			// Works only after onCreate has created webView.
			webView.setOnTouchListener(new NewWebTouchListener(this));
		}
	}

	private final String urlTemplate = "http://easyinfo.example:3160/MWebEasyInfo/init.do?APPCODE=%s&CHANNEL=%s;%s";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_easyinfo_main01);
		onMenuAction(2);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.new_easyinfo_main01_WebView_layout);

		webView = new WebView(this.getParent());

		mainLayout.addView(webView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		webView.clearHistory();
		webView.clearCache(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.addJavascriptInterface(this, "AndroidEasy");

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new NewEasyInfoWebViewClient(this));
		webView.setWebChromeClient(new NewEasyInfoChromeClient(this));

		// The three values fill the template's three %s in order; on Android release 9, for
		// example, the query ends with CHANNEL=gPhone;9.
		String url = String.format(urlTemplate, "YOUR_APP_CODE", "gPhone", android.os.Build.VERSION.RELEASE);
		if (RequestCodes.isUrlAllowed(this.getParent(), webView, url))
			webView.loadUrl(url);
	}
}
