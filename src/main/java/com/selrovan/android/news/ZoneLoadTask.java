/*
 * Loads News_Zone's bitmaps off the UI thread, then shows the ads on the UI thread once loading
 * ends.
 */
package com.selrovan.android.news;

import android.os.AsyncTask;

class ZoneLoadTask extends AsyncTask<Void, Void, Void> {
	final News_Zone zone;

	ZoneLoadTask(News_Zone zone) {
		super();
		this.zone = zone;
	}

	@Override
	protected Void doInBackground(Void... params) {
		zone.loadBitmaps();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		zone.showAds();
	}
}
