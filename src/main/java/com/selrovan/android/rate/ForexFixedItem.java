/*
 * One row of the forex fixed-rate list: code, name and rate strings, empty by default, plus the
 * owning screen.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

class ForexFixedItem extends ListItem {
	final Fin_Info_Int_Forex_Fixed screen;
	public String code= "", name= "", rate= "";
	
	ForexFixedItem(Fin_Info_Int_Forex_Fixed screen) {
		super();
		this.screen= screen;
	}
}
