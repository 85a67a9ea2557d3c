/*
 * Click handler that asks Main to switch its tab to Main_SrvBons under that same tag, with null
 * extras.
 */
package com.selrovan.android.main;

import android.view.View;

class SrvBonsClickListener implements View.OnClickListener {
	final Main main;
	
	SrvBonsClickListener(Main main) {
		this.main = main;
	}
	
	public void onClick(View arg0) {
		main.switchTab("Main_SrvBons", Main_SrvBons.class, null);
	}
}
