/*
 * Shows one QR Code activity: subject and period text from the launching intent's extras, the QR
 * image fetched with startAltSoapTask and delivered to clearBitmapTask, and the service page in a
 * WebView added to the weblayout container. The page is loaded only when RequestCodes.isUrlAllowed
 * accepts its URL.
 */
package com.selrovan.android.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class HomeQRActDtl extends BaseActivity {
	ImageView qrImageView;
	TextView subjectView;
	TextView periodView;
	
	WebView webView;
	
	@Override
	public void onOptionSelected(int result){
    	switch (result){
    	case 1:
    		// Option 1 returns to the HomeQRAct list.
    		app.navigateWithBundle(null, "HomeQRAct", HomeQRAct.class, null, true);
    		break;
    	case 2:
    		break;
    	case 3:
    		break;
    	}
	}

	@Override
	public void clearBitmapTask(Bitmap result, String type){
		super.clearBitmapTask(result, type);
		// Any type starting with "Pic" ends the wait: a null bitmap leaves the image view
		// unchanged, but the loading view is still hidden.
		if (type.startsWith("Pic")){			
			if (result != null) qrImageView.setImageBitmap(result);
			hideLoadingView();
		}
	}
	
	void setupWebView(){
		// Does nothing until onCreate has created webView.
		if (webView != null){
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new HomeQRActDtlTouchListener(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Needs extras on the intent: a missing bundle makes b.get throw, while a missing key
		// gives null, which shows as "null" in the text views below.
		Bundle    b = getIntent().getExtras();
		String    subject = (String)(b.get("SUBJECT"));
		String    url = (String)(b.get("SVC_URL"));
		String    qrcode = (String)(b.get("QRCODE_URL"));
		String    stime = (String)(b.get("START_DATE"));
		String    etime = (String)(b.get("END_DATE"));
		
		this.setContentView(R.layout.homeqractdtl);

        setupNavBar(R.drawable.backtomainpage, "返回", true, true,
                "QR Code活動專區", R.drawable.logos, "", false, true);
        onMenuAction(2);
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.weblayout);
        
        qrImageView = (ImageView)findViewById(R.id.imgQRCode);
		subjectView = (TextView)findViewById(R.id.txtACTSUBJECT);
		periodView = (TextView)findViewById(R.id.txtACTSTIMEETIME);
        
        // The WebView is built with the parent activity as context and added under weblayout in
        // code, not declared in the layout.
        webView = new WebView(getParent());
        layout.addView(webView);
        
        WebSettings settings = webView.getSettings();
        // Passwords and form data are not saved, JavaScript and script-opened windows are allowed,
        // zoom is off, and clearCache(true) also drops cached disk files.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        webView.clearCache(true);
        webView.setWebViewClient(new HomeQRActDtlWebViewClient(this));
        webView.setWebChromeClient(new HomeQRActDtlChromeClient(this));
        
		subjectView.setText(subject + "\n");
		periodView.setText("活動期間: " + stime + "~" + etime);
		
	    showLoadingView();
	    // The loading view shown above is hidden in clearBitmapTask when the "Pic" task returns;
	    // the page load below does not wait for it.
	    startAltSoapTask(qrcode, "Pic");
        if (RequestCodes.isUrlAllowed(getParent(), webView, url))		
        	webView.loadUrl(url);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
}
