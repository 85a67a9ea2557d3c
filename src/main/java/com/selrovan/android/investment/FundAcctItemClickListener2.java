/*
 * Applies a tapped account: writes its acctId into the convert page field chosen by the dialog's
 * mode, then closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FundAcctItemClickListener2 implements OnItemClickListener {
	final FundAcctSelectDialog dialog;

	FundAcctItemClickListener2(FundAcctSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView av, View view, int pos, long id) {
		// pos indexes dialog.accounts, the same list bound to the adapter, so it matches the
		// tapped row.
		ConvertSelectionData csdata = (ConvertSelectionData) dialog.accounts.get(pos);
		dialog.convertPage.setFieldText(dialog.mode, csdata.acctId);

		// dialog.dialog is set only after display() has called show().
		if (dialog.dialog != null)
			dialog.dialog.dismiss();
	}

}
