/*
 * Passes the tapped position to onNtdPeriodSelected and then closes the dialog. The position
 * indexes the periods list the adapter displays.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CtPeriodItemClickListener implements AdapterView.OnItemClickListener {
	final CtPeriodDialog dialog;

	CtPeriodItemClickListener(CtPeriodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectedId) {
		dialog.transaction.onNtdPeriodSelected(position);
		if (dialog.dialog != null)
			dialog.dialog.dismiss();
	}
}
