/*
 * Activity that shows an ad page in a WebView it builds itself, together with back, forward,
 * reload and stop buttons. onCreate fixes the order of steps: it reads the application, sets the
 * layout, sets up the nav bar and navigation, builds the views, and then loads the URL from the
 * DM_CONTENT_URL extra. initViews configures the WebView and wires the buttons to
 * NavButtonClickListener. configureWebView then replaces the default client with AdWebClient and
 * AdChromeClient. A SOAP result that is null or empty closes the page after a toast.
 */
package com.selrovan.android.news;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.LibWebViewClient;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

public class AD_Web2 extends BaseActivity {	
	protected LibApplication application;
	protected FrameLayout navContainer;
	protected LinearLayout webContainer;
	protected LinearLayout controlLayout;
	protected WebView webView;
	protected WebSettings webSettings;
	protected LibWebViewClient webViewClient;
	protected Button backButton;
	protected Button forwardButton;
	protected Button reloadButton;
	protected Button stopButton;
	protected TransactionData requestData;
	protected Context activityContext;
	/**
	 * One shared listener serves all four buttons; it tells them apart by view id.
	 */
	private View.OnClickListener buttonClickListener = new NavButtonClickListener(this);
	
	protected void initNavBar() {
		// The title comes from the DM_TITLE intent extra.
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, getIntent().getStringExtra("DM_TITLE"), R.drawable.logos, "", false, true);
	}
	
	protected void setupNavigation() {
		// Needs application to be set, which onCreate does before calling this.
		application.forwardToMain(4, -1);
	}
	
	/**
	 * Requires setContentView to have run, because every findViewById here looks in the navbar_web
	 * layout.
	 */
	private void initViews() {
		navContainer = (FrameLayout) findViewById(R.id.nav_container);
		
		webContainer = (LinearLayout) findViewById(R.id.weblayout);
		controlLayout = (LinearLayout) findViewById(R.id.layout_web_control);
		
		// The WebView is created in code and added to weblayout instead of being declared in XML.
		webView = new WebView(this);
		webContainer.addView(webView);
		
		webSettings = webView.getSettings();
		// Passwords and form data are not stored, JavaScript and pop-up windows are allowed, and
		// the page is zoomable and fitted to the overview width.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.clearCache(true);

		// This client is replaced by AdWebClient in configureWebView, which runs at the end of
		// this method.
		webViewClient = new LibWebViewClient(application);
		webView.setWebViewClient(webViewClient);

		
		backButton = (Button) findViewById(R.id.btn_goback);
		forwardButton = (Button) findViewById(R.id.btn_forward);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		stopButton = (Button) findViewById(R.id.btn_over);
		
		backButton.setOnClickListener(buttonClickListener);
		forwardButton.setOnClickListener(buttonClickListener);
		reloadButton.setOnClickListener(buttonClickListener);
		stopButton.setOnClickListener(buttonClickListener);
		
		// Runs last, so its client and chrome client are the ones in effect.
		configureWebView();
	}

	/**
	 * Protected so a subclass can install other clients; it also makes the nav container visible.
	 */
	protected void configureWebView() {
		navContainer.setVisibility(View.VISIBLE);
		webViewClient = new AdWebClient(this, application);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new AdChromeClient(this));
	}
	
	@Override
	public void onOptionSelected(int option) {
		// Option 1 closes the page and option 3 calls the reset hook; any other option is ignored.
		switch (option) {
			case 1:
				finishPage();
				break;
			case 3:
				onNavigationReset();
				break;
		}
	}
	
	protected void finishPage() {
		finish();
	}
	
	/**
	 * Does nothing here; it is a protected hook that subclasses can override.
	 */
	protected void onNavigationReset() {
		
	}
	
	@Override
	public void clearSoapTask(String taskKey) {
		super.clearSoapTask(taskKey);
		hideLoadingView();
	}
	
	protected void loadContentUrl() {
		// The extra is read twice: once for the isUrlAllowed check and once for loading.
		if(RequestCodes.isUrlAllowed(getParent(), webView, getIntent().getStringExtra("DM_CONTENT_URL")))
			webView.loadUrl(getIntent().getStringExtra("DM_CONTENT_URL"));
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		
		// A null or empty reply shows the query-failed toast, hides the loading view and finishes
		// the activity.
		if(result == null || result.equals("")) {
			Toast.makeText(this, getString(R.string.QuaryFailed), Toast.LENGTH_LONG).show();
			hideLoadingView();
			finishPage();
		}
	}

	/**
	 * Does nothing before initViews has created the WebView; afterwards the view takes focus and
	 * gets an AdTouchListener.
	 */
	protected void attachTouchListener() {
		if(webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new AdTouchListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first, because setupNavigation and initViews both use application.
		application = (LibApplication) this.getApplication();
		activityContext = this;
		
		setContentView(R.layout.navbar_web);
		// Read from the intent under RequestCodes.EXTRA_TRANSACTION_DATA.
		requestData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		initNavBar();
		setupNavigation();
		initViews();
		
		// Loads the content only after the views and the clients are in place.
		loadContentUrl();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		
		// A first back press finishes the activity; a repeat or any other key goes to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&
			 event.getRepeatCount() == 0) { //防止繼續往下執行
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    // Hides the soft keyboard of whichever view has focus, so it does not stay open after the
	    // activity leaves the screen.
	    View view = getWindow().getCurrentFocus();
	    if (view != null) {
	    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
}
