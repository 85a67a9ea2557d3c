/*
 * Ad web page built on NavWebActivity's hooks. On setup it calls forwardToMain. Once the views
 * exist it hides the navigation container and installs AdWebViewClient. It loads the ad's content
 * URL only after isUrlAllowed accepts it, and the back key goes to Home.
 */
package com.selrovan.android.news;

import android.view.KeyEvent;
import android.view.View;

import com.selrovan.android.home.Home;
import com.selrovan.android.library.NavWebActivity;
import com.selrovan.android.service.RequestCodes;

public class AD_Web extends NavWebActivity {
	@Override
	protected void onSetup() {
		app.forwardToMain(4, -1);
	}
	
	@Override
	protected void onViewsReady() {
		navContainer.setVisibility(View.GONE);
		webClient = new AdWebViewClient(this, app);
		webView.setWebViewClient(webClient);
	}
	
	@Override
	protected void onLoadContent() {
		if(RequestCodes.isUrlAllowed(getParent(), webView, params.adItem.sDM_CONTENT_URL))
			webView.loadUrl(params.adItem.sDM_CONTENT_URL);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		
		// Only the first back press navigates; repeated key events and every other key go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&
			 event.getRepeatCount() == 0) { //防止繼續往下執行
			
			navigateWithBundle("Home", Home.class, null, true);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
