/*
 * Finishes the W_Account_Loan_Summary_Paylog screen when the dialog's negative button is pressed;
 * positive, neutral or other button values do nothing here.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class PaylogDialogClickListener implements DialogInterface.OnClickListener {
	
	
	final W_Account_Loan_Summary_Paylog paylogQuery;
	
	PaylogDialogClickListener(
			W_Account_Loan_Summary_Paylog w_account_loan_summary_paylog) {
			paylogQuery = w_account_loan_summary_paylog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case DialogInterface.BUTTON_NEGATIVE:
			paylogQuery.finish();
			break;
		default:
			break;
		 
		}
	}
}
