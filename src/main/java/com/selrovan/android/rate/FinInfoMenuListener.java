/*
 * Opens the screen matching the label of a clicked menu row, read from Fin_Info's items at the
 * same position.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;

class FinInfoMenuListener implements AdapterView.OnItemClickListener {
	final Fin_Info adaptee;

	FinInfoMenuListener(Fin_Info adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 
		// Each label is compared separately; a label that matches none of the four opens nothing,
		// and every target gets the same null bundle and false flag.
		if(adaptee.items.get(position).equals("FE Direct存款利率")){
			// FE Direct存款利率
			adaptee.navigateWithBundle("Fin_Info_Feint", Fin_Info_Feint.class, null, false);
		}
		
		if(adaptee.items.get(position).equals("存款利率")){
			// 存款利率
			adaptee.navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, false);
		}
		
		if(adaptee.items.get(position).equals("匯率行情")){
			// 匯率行情
			adaptee.navigateWithBundle("Fin_Info_Forex", Fin_Info_Forex.class, null, false);
		}
		
		if(adaptee.items.get(position).equals("貸款利率")){
			// 貸款利率
			adaptee.navigateWithBundle("Fin_Info_Loan", Fin_Info_Loan.class, null, false);
		}
		
	}
}
