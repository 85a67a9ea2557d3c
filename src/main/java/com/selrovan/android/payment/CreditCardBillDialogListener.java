/*
 * Handles the credit-card bill dialog's buttons. The negative button asks the held screen to
 * queryCardAgreement and then closes the dialog. The positive button only closes it.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class CreditCardBillDialogListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill ccb;
	
	CreditCardBillDialogListener(K_Transaction_Pay_CreditCard_Bill ccb) {
		this.ccb = ccb;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case DialogInterface.BUTTON_NEGATIVE:
				ccb.queryCardAgreement();
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				break;
			}
	
	}
}
