/*
 * Reports the tapped position to onOutAcctSelected and then closes the dialog. The position is the
 * index into the accounts list the adapter shows.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class OutAcctItemClickListener implements AdapterView.OnItemClickListener {
	final OutAcctDialog dialog;

	OutAcctItemClickListener(OutAcctDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectedId)  { 
		dialog.transaction.onOutAcctSelected(position);
		if (dialog.dialog != null) dialog.dialog.dismiss(); 
	}
}
