/*
 * Holds one NTD time deposit rate row for Fin_Info_Int_Fixed. Its public String fields are the
 * targets the reply parser sets by name.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

/**
 * One NTD time deposit rate row of the MB.NTD_T_DEPOSIT_RATE reply. Fields start as "".
 */
public class FixedRateItem extends ListItem {
	final Fin_Info_Int_Fixed screen;

	public String period = "";
	public String fixedRate = "";
	public String flexibleRate = "";
	public String periodId = "";
	public String accountType = "";

	FixedRateItem(Fin_Info_Int_Fixed screen) {
		super();
		this.screen = screen;
	}
}
