/*
 * On a tap, reads the picked row's text from the dialog's list, asks the bill detail screen to
 * load that month, then closes the dialog if show() has stored it.
 */
package com.selrovan.android.creditcard;

import android.view.View;
import android.widget.AdapterView;

class BonusMonthItemClickListener implements AdapterView.OnItemClickListener {
	
	final BonusMonthDialog dialog;
	
	BonusMonthItemClickListener(BonusMonthDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		BillDetailValueHolder billDetailValueHolder=(BillDetailValueHolder)dialog.items.get(position);
		dialog.detail.requestBillDetail(billDetailValueHolder.text);
		if(dialog.dialog != null)
			dialog.dialog.dismiss();
		
	}
	
}
