/*
 * Shows one QR service's page in a WebView built at runtime. onCreate reads SUBJECT and SVC_URL
 * from the intent extras and configures the WebView with JavaScript on and form and password
 * saving off. It loads the URL only if RequestCodes.isUrlAllowed accepts it. Menu item 1 returns
 * to the service list.
 */
package com.selrovan.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class HomeQRServiceDtl extends BaseActivity {

	WebView webView;

	@Override
	public void onOptionSelected(int aMenuItemId) {
		switch (aMenuItemId) {
		case 1:
			app.navigateWithBundle(null,	"HomeQRService", HomeQRService.class, null, true);
			break;
		}
	}

	/**
	 * Gives the WebView focus and attaches the touch listener. It does nothing while webView is
	 * still null.
	 */
	void loadWebView() {
		if (webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);

			webView.setOnTouchListener(new HomeQRServiceDtlTouchListener(this));
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Extras are read without a null check, so the caller must always supply them.
		Bundle extras = intent.getExtras();
		String subject = (String) extras.get("SUBJECT");
		String url = (String) extras.get("SVC_URL");

		setContentView(R.layout.homeqrsvcdtl);

		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"QR Code服務專區", R.drawable.logos, "", false, true);
		
		onMenuAction(2);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.weblayout);

		// The WebView uses the parent activity as its context and is added to the weblayout
		// container.
		webView = new WebView(getParent());
		linearLayout.addView(webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// clearCache(true) also removes disk cache files, so each visit starts without cached
		// content.
		webView.clearCache(true);
		webView.setWebViewClient(new HomeQRServiceDtlWebViewClient(this));
		webView.setWebChromeClient(new HomeQRServiceDtlChromeClient(this));
		
		// A URL that isUrlAllowed rejects leaves the WebView empty.
		if( RequestCodes.isUrlAllowed(getParent(), webView, url) ) 
		{
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
