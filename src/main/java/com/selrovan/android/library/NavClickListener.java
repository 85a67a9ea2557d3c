/*
 * Click handler for NavWebActivity's four navigation buttons, told apart by view id. Back and
 * forward move through the WebView history only when a step exists, while reload and stop act
 * unconditionally. Each action that runs also shows a short message naming it.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class NavClickListener implements View.OnClickListener {
    final NavWebActivity navActivity;

    NavClickListener(NavWebActivity activity) {
        this.navActivity = activity;
    }

    @Override
	public void onClick(View v) {
    	// Ids other than these four buttons are ignored.
    	switch (v.getId()) {
	    	case R.id.btn_goback:{
	    		if (this.navActivity.webView.canGoBack()) {
	    			this.navActivity.webView.goBack();
	    			RequestCodes.showMessage(this.navActivity.context, "Go Back", 0);
	    		}
	    	} break;
	    	case R.id.btn_forward:{
	    		if (this.navActivity.webView.canGoForward()) {
	    			this.navActivity.webView.goForward();
	    			RequestCodes.showMessage(this.navActivity.context, "Forward", 0);
	    		}
	    	} break;
	    	case R.id.btn_reload:{
	    		this.navActivity.webView.reload();
	    		RequestCodes.showMessage(this.navActivity.context, "Reload", 0);
	    	} break;
	    	case R.id.btn_over:{
	    		this.navActivity.webView.stopLoading();
	    		RequestCodes.showMessage(this.navActivity.context, "Stop Loading", 0);
	    	} break;
    	}
    }
}
