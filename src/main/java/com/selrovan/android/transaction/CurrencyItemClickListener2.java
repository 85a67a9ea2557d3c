/*
 * Handles a tap in the currency list. It takes the TransferItem at that position in the dialog's
 * items and passes its accountNo and accountName to the transaction screen. Then it closes the
 * dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CurrencyItemClickListener2 implements AdapterView.OnItemClickListener {
	final CurrencyDialog dialog;

	CurrencyItemClickListener2(CurrencyDialog tr) {
		this.dialog = tr;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TransferItem item = (TransferItem) this.dialog.items.get(position);
		this.dialog.transaction.showSelectedAccount(item.accountNo, item.accountName);

		// This is null only if display() has not stored the shown dialog.
		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}
	}
}
