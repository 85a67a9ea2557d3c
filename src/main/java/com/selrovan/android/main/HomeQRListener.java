/*
 * Click handler that has Main switch to HomeQR under the same tag, with a null bundle and false.
 */
package com.selrovan.android.main;

import android.view.View;

import com.selrovan.android.home.HomeQR;

class HomeQRListener implements View.OnClickListener {
	final Main main;
	
	HomeQRListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		
		main.switchTabWithBundle("HomeQR", HomeQR.class, null, false);

	}

}
