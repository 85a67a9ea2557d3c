/*
 * Row-click handler that maps the list position to an index in the screen's items and shows a long
 * toast with that item's period.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class FixedRateItemClickListener implements AdapterView.OnItemClickListener {
	final Fin_Info_Int_Fixed screen;
	
	FixedRateItemClickListener(Fin_Info_Int_Fixed screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows come before the data, so with headerCount 1 a click at position 3 reads
		// items index 2.
		int tmpPos= position- screen.headerCount;
		Toast.makeText(
				screen,
				"List Itel Clicked.." + ((FixedRateItem) screen.items.get(tmpPos)).period, Toast.LENGTH_LONG).show();
	}
}
