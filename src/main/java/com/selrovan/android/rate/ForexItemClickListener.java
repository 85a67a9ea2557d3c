/*
 * Row-click handler that finds the tapped ForexItem and opens Fin_Info_Int_Forex_Fixed with that
 * item's code and name. The two values travel in a Bundle under the keys CCYCD and CCYNAME.
 */
package com.selrovan.android.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ForexItemClickListener implements AdapterView.OnItemClickListener {
	final Fin_Info_Int_Forex screen;
	
	ForexItemClickListener(Fin_Info_Int_Forex screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows come before the data, so with one header, list position 1 is items index 0.
		int tmpPos= position- screen.headerCount;
		ForexItem item= (ForexItem) screen.items.get(tmpPos);
		Bundle conData = new Bundle();
		conData.putString("CCYCD", item.code);
		conData.putString("CCYNAME", item.name);
		screen.navigateWithBundle("Fin_Info_Int_Forex_Fixed", Fin_Info_Int_Forex_Fixed.class, conData, false);
	}
}
