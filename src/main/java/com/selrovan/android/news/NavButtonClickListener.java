/*
 * Click handler for AD_Web2's four WebView control buttons. It switches on the view id, runs the
 * matching WebView action, and shows a short message through RequestCodes.showMessage.
 */
package com.selrovan.android.news;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class NavButtonClickListener implements View.OnClickListener {
	final AD_Web2 activity;
	NavButtonClickListener(AD_Web2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_goback:
				// Back and forward act, and show their message, only when the WebView's history
				// allows it; otherwise the click does nothing.
				if(activity.webView.canGoBack()){	
					activity.webView.goBack();
					RequestCodes.showMessage(activity.activityContext, "Go Back", 0);
				}
				break;
				
			case R.id.btn_forward:
				if(activity.webView.canGoForward()) {
					activity.webView.goForward();
					RequestCodes.showMessage(activity.activityContext, "Forward", 0);
				}
				break;
			
			case R.id.btn_reload:
				// Reload and stop always run and always show their message.
				activity.webView.reload();
				RequestCodes.showMessage(activity.activityContext, "Reload", 0);
				break;
			
			case R.id.btn_over:
				activity.webView.stopLoading();
				RequestCodes.showMessage(activity.activityContext, "Stop Loading", 0);
				break;
		}
	}
	
}
