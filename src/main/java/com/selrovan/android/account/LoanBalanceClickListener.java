/*
 * On click, opens Account_Loan_Balance_Query with the detail screen's strAccount under key ACCTID;
 * unlike the other navigations here, it passes true as the last argument.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.view.View;

class LoanBalanceClickListener implements View.OnClickListener {

	final W_Account_Loan_Summary_Detail loanQueryDetail;

	LoanBalanceClickListener(W_Account_Loan_Summary_Detail w_account_loan_summary_detail) {
		loanQueryDetail = w_account_loan_summary_detail;	
	}
	
	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putString("ACCTID", loanQueryDetail.strAccount);
		loanQueryDetail.navigateWithBundle("Account_Loan_Balance_Query", Account_Loan_Balance_Query.class, bundle, true);
	}
}
