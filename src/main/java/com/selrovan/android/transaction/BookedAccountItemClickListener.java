/*
 * Passes the tapped row's position to selectAcct and then closes the picker. The position matches
 * the index into the list the adapter shows, since rows map one to one onto list entries.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class BookedAccountItemClickListener implements AdapterView.OnItemClickListener {
	final BookedAccountDialog dialog;

	BookedAccountItemClickListener(BookedAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectedId) {
		dialog.booked.selectAcct(position);
		if (dialog.dialog != null)
			dialog.dialog.dismiss();
	}
}
