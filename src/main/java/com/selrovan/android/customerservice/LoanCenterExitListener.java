/*
 * Closes the loan center info activity when the dialog's negative button is pressed; the positive
 * button and other values fall through, leaving only the dialog's own dismissal.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class LoanCenterExitListener implements DialogInterface.OnClickListener {
	final Srv_Bons_BrnchLoanCenter_Info activity;
	
	LoanCenterExitListener(Srv_Bons_BrnchLoanCenter_Info activity) {
		this.activity = activity;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				activity.finish();
				break;
			default:
				break;
        }    	
    }
}
