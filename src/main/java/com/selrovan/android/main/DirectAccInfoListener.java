/*
 * Click handler that asks Main to switch its tab to DirectAccInfoActivity under tag
 * Main_Direct_AccInfo, with null extras.
 */
package com.selrovan.android.main;

import android.view.View;

class DirectAccInfoListener implements View.OnClickListener {
	final Main main;
	
	DirectAccInfoListener(Main main) {
		this.main = main;
	}
	
	public void onClick(View arg0) {	
		main.switchTab("Main_Direct_AccInfo", DirectAccInfoActivity.class, null);
	}
}
