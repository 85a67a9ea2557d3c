/*
 * Passes the tapped row's accountNo to the screen as the outgoing account and closes
 * OutAccountDialog; position indexes the same items the adapter shows.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class OutAccountItemClickListener implements AdapterView.OnItemClickListener{
		final OutAccountDialog owner;
	 	OutAccountItemClickListener(OutAccountDialog dialog)
	 	{
	 		owner = dialog;
	 		
	 	}
	 	
	 	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	 		InAccountNumberItem item = (InAccountNumberItem)owner.items.get(position);
	 		owner.screen.setOutAccount(item.accountNo);
	 		if(owner.dialog != null) {
	 			owner.dialog.dismiss();
	 		}
	 	}
	 }
