/*
 * Passes the tapped pair's first and second values to setLegalType, the second being the text the
 * row shows, then dismisses RemitNatureDialog if it is set.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class RemitNatureItemClickListener implements AdapterView.OnItemClickListener{
		final RemitNatureDialog owner;
	 	RemitNatureItemClickListener(RemitNatureDialog dialog)
	 	{
	 		owner = dialog;
	 		
	 	}
	 	
	 	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	 		TransferPair pair = (TransferPair)owner.items.get(position);
	 		owner.screen.setLegalType(pair.first, pair.second);
	 		if(owner.dialog != null) {
	 			owner.dialog.dismiss();
	 		}
	 	}
	 }
