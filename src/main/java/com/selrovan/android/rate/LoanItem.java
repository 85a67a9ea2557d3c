/*
 * One loan list row: type and rate strings, empty by default, plus a label with no default and the
 * owning screen.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

class LoanItem extends ListItem {
	final Fin_Info_Loan screen;
	public String type= "", rate= "";
	public String label;
	
	LoanItem(Fin_Info_Loan screen) {
		super();
		this.screen= screen;
	}
}
