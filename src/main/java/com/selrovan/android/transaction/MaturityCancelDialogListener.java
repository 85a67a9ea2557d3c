/*
 * Cancel button handler for the maturity-setting dialog; it ignores the button code, so
 * AlertDialog's own dismissal on the press is the only effect.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class MaturityCancelDialogListener implements DialogInterface.OnClickListener {
	//do nothing
	final MaturitySettingDialog owner;

	MaturityCancelDialogListener(
			MaturitySettingDialog paramMaturitySettingDialog) {
		this.owner = paramMaturitySettingDialog;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		default:
			return;
		}
	}
}
