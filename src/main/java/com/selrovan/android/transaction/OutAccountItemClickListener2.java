/*
 * Handles a tap in the outbound-account list. It passes the tapped OutAccountItem's accountNo to
 * the transaction screen's setOutAccount and then closes the dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class OutAccountItemClickListener2 implements AdapterView.OnItemClickListener {
	final OutAccountDialog2 dialog;

	OutAccountItemClickListener2(OutAccountDialog2 tr) {
		this.dialog = tr;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		OutAccountItem item = (OutAccountItem) this.dialog.items
				.get(position);

		this.dialog.transaction.setOutAccount(item.accountNo);

		// This is null only if display() has not yet stored the shown dialog.
		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}
	}
}
