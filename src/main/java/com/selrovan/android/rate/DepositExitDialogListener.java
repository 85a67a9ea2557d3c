/*
 * Closes the deposit activity when the negative button of a dialog using this listener is pressed;
 * any other button does nothing.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class DepositExitDialogListener implements DialogInterface.OnClickListener {
	final Fin_Info_Int_Deposit adaptee;
	
	DepositExitDialogListener(Fin_Info_Int_Deposit adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_NEGATIVE:
			adaptee.finish();
			break;
		}
	}
}
