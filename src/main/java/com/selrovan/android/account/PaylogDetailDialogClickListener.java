/*
 * Finishes the W_Account_Loan_Summary_Paylog_Detail screen when the dialog's negative button is
 * pressed; every other button value reaches the default case and has no effect.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class PaylogDetailDialogClickListener implements DialogInterface.OnClickListener {

	final W_Account_Loan_Summary_Paylog_Detail paylogQueryDetail;

	PaylogDetailDialogClickListener(
			W_Account_Loan_Summary_Paylog_Detail w_account_loan_summary_paylog_detail) {
			paylogQueryDetail = w_account_loan_summary_paylog_detail;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case DialogInterface.BUTTON_NEGATIVE:
			paylogQueryDetail.finish();
			break;
		default:
			break;
		}
	}
}
