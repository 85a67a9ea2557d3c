/*
 * Handles the picker's cancel button. Every which value returns at once, so the button does no
 * work of its own and only the AlertDialog's own click handling closes the dialog.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

/**
 * 沒事啦 為了點確定要取消阿
 *
 */
class CurrencyPickerCancelListener implements DialogInterface.OnClickListener {
	final CurrencyPickerDialog dialog;

	CurrencyPickerCancelListener(CurrencyPickerDialog currencypickerdialog) {
		dialog = currencypickerdialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		switch (which) {
		default:
			return;
		}
	}
}
