/*
 * Click handler that has Main switch to HomeCallSales under the same tag, with a null bundle and
 * false.
 */
package com.selrovan.android.main;

import android.view.View;

import com.selrovan.android.home.HomeCallSales;

class HomeCallSalesListener implements View.OnClickListener {
	final Main main;
	
	HomeCallSalesListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		
		main.switchTabWithBundle("HomeCallSales", HomeCallSales.class, null, false);

	}

}
