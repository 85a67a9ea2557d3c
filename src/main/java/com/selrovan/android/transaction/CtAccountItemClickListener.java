/*
 * Reports the tapped position to selectBookedAccount on the deposit query screen and then closes
 * the dialog. The position is the index into the items list the adapter shows.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CtAccountItemClickListener implements AdapterView.OnItemClickListener {
	final CtAccountDialog dialog;

	CtAccountItemClickListener(CtAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectedId) {
		dialog.query.selectBookedAccount(position);
		if (dialog.dialog != null)
			dialog.dialog.dismiss();
	}
}
