/*
 * Holds one NTD time savings deposit rate row for Fin_Info_Int_FixedD, with public String fields
 * for the reply parser to set.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

/**
 * One NTD time savings deposit rate row of the MB.NTD_T_SAVDT_RATE reply. Fields start as "".
 */
public class FixedRateItem2 extends ListItem {
	final Fin_Info_Int_FixedD screen;

	public String period = "";
	public String fixedRate = "";
	public String flexibleRate = "";
	public String periodId = "";

	FixedRateItem2(Fin_Info_Int_FixedD screen) {
		super();
		this.screen = screen;
	}
}
