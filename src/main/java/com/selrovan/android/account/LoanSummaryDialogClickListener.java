/*
 * Finishes the W_Account_Loan_Summary_Detail screen when the dialog's negative button is pressed;
 * positive, neutral and any other button values fall to the default case and do nothing.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class LoanSummaryDialogClickListener implements DialogInterface.OnClickListener {
	
	final W_Account_Loan_Summary_Detail loanQueryDetail;

	LoanSummaryDialogClickListener(
			W_Account_Loan_Summary_Detail w_account_loan_summary_detail) {
			loanQueryDetail = w_account_loan_summary_detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case DialogInterface.BUTTON_NEGATIVE:
			loanQueryDetail.finish();
			break;
		default:
			break;
		}
	}
}
