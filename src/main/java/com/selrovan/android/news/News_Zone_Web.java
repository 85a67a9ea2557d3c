/*
 * Web page for a selected ad zone item, built on NavWebActivity's hooks. The nav bar shows the
 * account name and account from params, and setup calls forwardToMain. ZoneWebClient becomes the
 * WebView client, and back navigation returns to News_Zone.
 */
package com.selrovan.android.news;

import com.selrovan.android.R;
import com.selrovan.android.library.NavWebActivity;
import com.selrovan.android.service.RequestCodes;

public class News_Zone_Web extends NavWebActivity {	
	@Override
	protected void onPrepare() {
		// The nav bar title and account text come from params, so params must be filled before
		// this hook runs.
		setupNavBar(R.drawable.backtomainpage, params.accountName, true, true, params.account, R.drawable.logos, "", false, true);
	}
	
	@Override
	protected void onSetup() {
		app.forwardToMain(2, 1007);
	}
	
	@Override
	protected void onViewsReady() {
		webClient = new ZoneWebClient(this, app);
		webView.setWebViewClient(webClient);
	}
	
	@Override
	protected void onNavBack() {
		navigateWithBundle("News_Zone", News_Zone.class, null, true);
	}
	
	@Override
	protected void onLoadContent() {
		// The URL is loaded only if isUrlAllowed accepts it; otherwise nothing is loaded.
		if(RequestCodes.isUrlAllowed(getParent(), webView, params.adItem.sDM_CONTENT_URL))
			webView.loadUrl(params.adItem.sDM_CONTENT_URL);
	}
}
