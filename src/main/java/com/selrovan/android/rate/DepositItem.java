/*
 * Row model for the deposit rate list: a period label and a rate string, both empty by default.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

public class DepositItem extends ListItem {
	final Fin_Info_Int_Deposit owner;
	
	DepositItem(Fin_Info_Int_Deposit adaptee){
		owner = adaptee;
	}

	public String periodName = "";
	public String rate = "";
}
