/*
 * Handles a tap in the exchange-nature list. It passes the tapped ExchangeNatureItem's code and
 * name to the transaction screen's setLegalType and then closes the dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class NatureItemClickListener implements AdapterView.OnItemClickListener {
	final NatureDialog dialog;

	NatureItemClickListener(NatureDialog tr) {
		this.dialog = tr;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ExchangeNatureItem item = (ExchangeNatureItem) this.dialog.items.get(position);
		this.dialog.transaction.setLegalType(item.code, item.name);

		// This is null only if display() has not yet stored the shown dialog.
		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}
	}
}
