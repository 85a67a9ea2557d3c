/*
 * Reacts to a tap in ForeignCurrencyDialog's list by passing the tapped record's id and name to
 * the screen, then closing the dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CurrencyItemClickListener implements AdapterView.OnItemClickListener{
		final ForeignCurrencyDialog owner;
	 	CurrencyItemClickListener(ForeignCurrencyDialog dialog)
	 	{
	 		owner = dialog;
	 		
	 	}
	 	
	 	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	 		TransferRecord record = (TransferRecord)owner.items.get(position);
	 		owner.screen.setCurrency(record.recordId, record.recordName);
	 		// The dialog field is set only once show() returns, hence the null check.
	 		if(owner.dialog != null) {
	 			owner.dialog.dismiss();
	 		}
	 	}
	 }
