package com.selrovan.android.copbon;

import com.selrovan.android.R;
import com.selrovan.android.library.NavWebActivity;
import com.selrovan.android.service.RequestCodes;

/**
 * Web page for a list item that has a URL. The nav bar shows the parent title and item name,
 * passed in accountName and account.
 */
public class Cop_Bons_Web extends NavWebActivity {

	@Override
	protected void onPrepare() {
		setupNavBar(R.drawable.backtomainpage, params.accountName,
				true, true, params.account, R.drawable.logos, "",
				false, true);
	}

	@Override
	protected void onSetup() {
		forwardToApp(2, 1009);
	}

	@Override
	protected void onViewsReady() {	
		webClient = new BonsWebViewClient(this, app);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(new BonsChromeClient(this));
	}

	@Override
	protected void onNavBack() {
		// Back always returns to the list screen, not to the previous web page.
		navigateWithBundle("Cop_Bons", Cop_Bons.class, null, true);
	}

	@Override
	protected void onNavForward() {
		
	}
	
	//override loadUrl method, and check that the url exists before loading it.
    @Override
    protected void onLoadContent(){
    	if(RequestCodes.isUrlAllowed(getParent(), webView, params.copBonsItem.sFUNURL)){
    		webView.loadUrl(params.copBonsItem.sFUNURL);
    	}
    }
}
