/*
 * Handles a tap in the inbound-account list. It passes the tapped AccountItem's account string to
 * the transaction screen's setInAccount and then closes the dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class InAccountItemClickListener implements AdapterView.OnItemClickListener {
	final InAccountDialog dialog;

	InAccountItemClickListener(InAccountDialog tr) {
		this.dialog = tr;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AccountItem item = (AccountItem) this.dialog.items.get(position);
		this.dialog.transaction.setInAccount(item.account);

		// This is null only if display() has not yet stored the shown dialog.
		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}
	}
}
