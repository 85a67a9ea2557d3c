/*
 * Click handler that has Main switch to HomeForex under the same tag, with a null bundle and
 * false.
 */
package com.selrovan.android.main;

import android.view.View;

import com.selrovan.android.home.HomeForex;

class HomeForexListener implements View.OnClickListener {
	final Main main;
	
	HomeForexListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		
		main.switchTabWithBundle("HomeForex", HomeForex.class, null, false);

	}

}
