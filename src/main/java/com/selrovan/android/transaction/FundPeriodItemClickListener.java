/*
 * Sends the tapped position to onFrgnPeriodSelected and then closes the dialog. The position
 * indexes the periods list the adapter shows.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class FundPeriodItemClickListener implements AdapterView.OnItemClickListener {
	final FundPeriodDialog dialog;

	FundPeriodItemClickListener(FundPeriodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectedId) {
		dialog.transaction.onFrgnPeriodSelected(position);
		if (dialog.dialog != null)
			dialog.dialog.dismiss();
	}
}
