/*
 * Base for web screens that builds its WebView at runtime inside the weblayout container. It
 * configures the WebView for scripted, zoomable pages without saved passwords or form data, and
 * routes all four toolbar buttons through one shared NavClickListener. TransactionData arrives as
 * a parcelable intent extra. clearSoapTask also hides the loading view, and a null or empty query
 * result shows a failure toast, hides the loading view and calls onNavBack.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

/**
 * Base for screens that host one WebView with back, forward, reload and stop buttons. Subclasses
 * override the empty hooks; onCreate runs them in the order onPrepare, onSetup, view setup,
 * onViewsReady, onLoadContent.
 */
public abstract class NavWebActivity extends BaseActivity {
	protected FrameLayout navContainer;
	protected LinearLayout webLayout;
	protected LinearLayout webControlLayout;
	protected WebView webView;
	protected LibWebViewClient webClient;
	protected WebSettings webSettings;
	protected TransactionData params;
	protected Button  goBackButton, forwardButton, reloadButton, stopButton;
	/**
	 * Set to this in onCreate and used by NavClickListener as the context for its messages.
	 */
	Context context;
	
	protected void onPrepare(){};
	protected void onSetup(){};
	protected void onViewsReady(){};
	
	protected void onNavBack(){};
	protected void onNavForward(){};
	protected void onLoadContent(){};
	
	public void bindTouchFocus()
	{
		if (webView != null)
		{
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new WebViewFocusListener(this));
		}
	}
	
	/**
	 * One listener serves all four buttons and tells them apart by view id.
	 */
	private View.OnClickListener navClickListener = new NavClickListener(this);
	
	private void initNavigation()	{
		navContainer = (FrameLayout)findViewById(R.id.nav_container);
		webLayout = (LinearLayout) findViewById(R.id.weblayout);
		webControlLayout = (LinearLayout) findViewById(R.id.layout_web_control);
		// The WebView takes the parent activity as its context rather than this one.
		webView = new WebView(getParent());
		webLayout.addView(webView);
		webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Passing true also drops cached files on disk, so pages are fetched again rather than
		// served from an earlier cache.
		webView.clearCache(true);
		// Needs app, which onCreate assigns before initNavigation runs.
		webClient = new LibWebViewClient(app);
		webView.setWebViewClient(webClient);    
		webView.setWebChromeClient(new QuietWebChromeClient(this));
		
		goBackButton = (Button) findViewById(R.id.btn_goback);
		forwardButton = (Button) findViewById(R.id.btn_forward);
		reloadButton = (Button) findViewById(R.id.btn_reload);	
		stopButton = (Button) findViewById(R.id.btn_over);
	
		goBackButton.setOnClickListener(navClickListener);
	    forwardButton.setOnClickListener(navClickListener);
	    reloadButton.setOnClickListener(navClickListener);
	    stopButton.setOnClickListener(navClickListener);
		
	    // Runs only after the buttons are found and wired, so the hook can rely on every view
	    // field being set.
	    onViewsReady();
	}

	@Override
	public void onOptionSelected(int action) {
		// Only actions 1 and 3 map to hooks, matching BackClickListener and ForwardClickListener;
		// any other code is ignored.
		switch(action){
		case 1: onNavBack(); break;
		case 3: onNavForward(); break;
		default: break;
		}
	}

	@Override
	public void clearSoapTask(String func) {
		super.clearSoapTask(func);
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String result, String func) {
		super.onSoapResult(result, func);
		// A null or empty result counts as a failed query; a non-empty result gets no extra
		// handling here.
		if ((result == null) || result.equals("")) {
			Toast.makeText(this, getString(R.string.QuaryFailed), Toast.LENGTH_LONG).show();
			hideLoadingView();
			onNavBack();
		}
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.navbar_web);
    	
        // May be null when the intent carries no extra under this key.
        params = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        
        onPrepare();
        onSetup();
		initNavigation();
		onLoadContent();
	}
    
    @Override
	protected void onPause()
	{
		super.onPause();
		// Hides the soft keyboard from whichever view holds focus, so it does not stay open once
		// the screen pauses.
		View focusObj = getWindow().getCurrentFocus();
		if(focusObj != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusObj.getWindowToken(), 0);
		}
	}
}
