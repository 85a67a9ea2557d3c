/*
 * Shows a toast naming the deposit period of a clicked list row.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DepositItemClickListener implements AdapterView.OnItemClickListener {
	final Fin_Info_Int_Deposit adaptee;

	DepositItemClickListener(Fin_Info_Int_Deposit adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 扣除 Header 數量
		position = position-adaptee.headerCount;
		// position counts header views too, so after subtracting headerCount a header click gives
		// a negative index (with one header, 0 - 1 = -1) and is ignored.
		if (position < 0) {
			return;
		}
		
		Toast.makeText(adaptee, "List Itel Clicked.."+((DepositItem) adaptee.items.get(position)).periodName, Toast.LENGTH_LONG).show();	
	}
}
