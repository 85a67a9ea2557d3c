/*
 * Handles a tap in the account picker: it passes the tapped position to the transaction-input
 * screen and then closes the picker.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;
import android.widget.AdapterView;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	final TransactionAccountDialog dialog;
	TransactionItemClickListener(TransactionAccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes the accounts list given to the adapter, because getItemId returns
		// the position.
		dialog.transactionInput.selectAccount(position);
		// The dialog field is only set inside showPicker, hence the null check before dismissing.
		if (dialog.dialog!=null)
			dialog.dialog.dismiss();
	}
}
