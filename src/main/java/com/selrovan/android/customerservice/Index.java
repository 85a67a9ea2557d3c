/*
 * Shows an info page in a WebView hosted by a parent activity group, loading either the bundled
 * asset page or the "URL" intent extra, each only after RequestCodes.isUrlAllowed accepts it.
 * Whether the intent carries extras decides both the nav bar labels and where option 1 goes: with
 * no extras it returns to Customer_Service, and with any extras it reloads Index. The page can
 * call into the app through an EasyInfoJsBridge registered as "AndroidEasy".
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.BaseActivityGroup;
import com.selrovan.android.service.RequestCodes;

public class Index extends BaseActivity {

	@Override
	public void onOptionSelected(int id) {
		switch (id) {
		case 1:
			// extras is read from the intent in onCreate, so this choice depends on onCreate
			// having run.
			if (extras == null)
				navigateWithBundle("Customer_Service", Customer_Service.class,
						(Bundle) null, true);
			else
				navigateWithBundle("Index", Index.class, (Bundle) null, false);
			break;
		}
	}

	public void reloadWithIntent(Intent intent) {
		openPage("Index", Index.class, intent, false);
	}

	public void openPage(String tag, Class class1, Intent intent, boolean flag) {
		// The switch goes through the hosting activity group, so this works only while the
		// activity's parent is a BaseActivityGroup.
		app.switchActivity((BaseActivityGroup) getParent(), tag, class1, intent, flag);
	}

	private WebView webView;;

	void setupWebView() {
		// webView is created in onCreate; before that this method does nothing.
		if (webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new WebTouchListener(this));
		}
	}

	Bundle extras;

	public void setTitleText(String title) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easyinfo_main01);

		extras = getIntent().getExtras();

		if (extras == null)
			setupNavBar(R.drawable.backtomainpage, "客戶服務", true, true, "便利資訊",
					R.drawable.backtomainpage, "", false, false);
		else
			setupNavBar(R.drawable.backtomainpage, "便利資訊", true, true, "資訊內容",
					R.drawable.backtomainpage, "", false, false);

		onMenuAction(2);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.easyinfo_main01_WebView_layout);

		// The WebView is built with the parent activity as its context, not this activity.
		webView = new WebView(getParent());

		mainLayout.addView(webView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		webView.clearHistory();
		webView.clearCache(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.addJavascriptInterface(new EasyInfoJsBridge(this), "AndroidEasy");

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		
		String url = "file:///android_asset/easyinfo/index.html";
		
		webView.setWebViewClient(new EasyInfoWebViewClient(this));
		webView.setWebChromeClient(new EasyInfoChromeClient(this));
		
		// A "URL" extra takes the place of the bundled asset page; both paths must pass the same
		// isUrlAllowed check.
		String urlString = getIntent().getStringExtra("URL");
		if(urlString == null) {
			if(RequestCodes.isUrlAllowed(getParent(), webView, url))
				webView.loadUrl(url);
		}	
		else {
			if(RequestCodes.isUrlAllowed(getParent(), webView, urlString))
				webView.loadUrl(urlString);
		}

	}
}
