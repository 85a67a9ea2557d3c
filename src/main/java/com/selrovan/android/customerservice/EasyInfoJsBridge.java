/*
 * Exposes openPage to JavaScript. The page passes a URL, which goes into an Intent under "URL",
 * and Index reloads itself with that Intent.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The page's "AndroidEasy" object. openPage shows a page of the easy-info pages as 資訊內容, whose
 * back button returns to the easy-info index.
 */
class EasyInfoJsBridge {
	final Index index;

	EasyInfoJsBridge(Index index) {
		this.index = index;
	}

	/**
	 * Without this annotation, newer WebViews do not expose the method to the page.
	 */
	@JavascriptInterface
	public void openPage(String url) {
		// Final so the Runnable below can capture it.
		final Intent intent = new Intent();
		intent.putExtra("URL", url);
		// Pages call in on a background thread; the screen switch must run on the UI thread.
		index.runOnUiThread(new Runnable() {
			public void run() {
				index.reloadWithIntent(intent);
			}
		});
	}
}
