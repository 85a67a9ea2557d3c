/*
 * Opens the matching interest-rate screen for a tapped row by comparing its label in the screen's
 * item list with four fixed labels; each match navigates with no bundle, and a label that matches
 * none does nothing.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;

class IntRateItemClickListener implements AdapterView.OnItemClickListener
{
	final Fin_Info_Int info;
	
	IntRateItemClickListener(Fin_Info_Int fin_Info_Int) {
		info = fin_Info_Int;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// The checks are separate ifs, but the four labels differ, so one tap fires at most one
		// navigation.
		if (info.items.get(position).equals("臺幣活期存款利率"))
		{
			info.navigateWithBundle("Fin_Info_Int_Deposit", Fin_Info_Int_Deposit.class, null, false);
		}
		
		if (info.items.get(position).equals("臺幣定期存款利率"))
		{
			info.navigateWithBundle("Fin_Info_Int_Fixed", Fin_Info_Int_Fixed.class, null, false);	
		}
		
		if (info.items.get(position).equals("臺幣定期儲蓄存款利率"))
		{
			info.navigateWithBundle("Fin_Info_Int_FixedD", Fin_Info_Int_FixedD.class, null, false);	
		}
		
		if (info.items.get(position).equals("外幣存款利率"))
		{
			info.navigateWithBundle("Fin_Info_Int_Forex", Fin_Info_Int_Forex.class, null, false);	
		}
	}

}
