package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CurrencyPickerItemClickListener implements AdapterView.OnItemClickListener {
	final CurrencyPickerDialog picker;

	CurrencyPickerItemClickListener(CurrencyPickerDialog currencypickerdialog) {
		picker = currencypickerdialog;
	}

	@Override
	public void onItemClick(AdapterView parent,
			View itemView, int position, long id) { 
		// The position goes straight to onCcySelected, so it must index the list given to the
		// dialog. The dialog is dismissed only if showCurrencies has stored it.
		picker.fundToCT.onCcySelected(position);
		
		if (this.picker.dialog != null) {
			this.picker.dialog.dismiss();
		}
	}
}
