/*
 * One row of the forex rate list: currency code, name and rate strings, empty by default, plus the
 * owning screen.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

public class ForexItem extends ListItem {
	final Fin_Info_Int_Forex screen;
	public String code= "", name= "", rate= "";
	
	ForexItem(Fin_Info_Int_Forex screen) {
		super();
		this.screen= screen;
	}
}
