/*
 * Click handler shared by MainFullAD's close button and its ad image, which it tells apart by view
 * id. Close only finishes the ad screen. Tapping the image opens AD_Web2 with the same three
 * extras MainFullAD read from its own intent, then finishes the ad screen.
 */
package com.selrovan.android.main;

import android.content.Intent;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.news.AD_Web2;

class MainFullAdClickListener implements View.OnClickListener {
	final MainFullAD main;

	MainFullAdClickListener(MainFullAD main) {
		this.main = main;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {		
		case R.id.btn_close:
			main.finish();
			break;
		case R.id.img_ad:
			Intent intent = new Intent();
			intent.setClass(main, AD_Web2.class);
			intent.putExtra("DM_TITLE", main.adData.sDM_TITLE);
			intent.putExtra("DM_MAIN_URL", main.adData.sDM_MAIN_URL);
			intent.putExtra("DM_CONTENT_URL", main.adData.sDM_CONTENT_URL);
			main.startActivity(intent);
			main.finish();
			break;
		}

	}
}
