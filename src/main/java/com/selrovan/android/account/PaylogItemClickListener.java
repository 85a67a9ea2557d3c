/*
 * Opens the payment log detail screen for a tapped loan row, passing the account id and that row's
 * loan sequence number.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PaylogItemClickListener implements AdapterView.OnItemClickListener {
	
	final W_Account_Loan_Summary_Paylog paylogQuery;

	PaylogItemClickListener(
			W_Account_Loan_Summary_Paylog w_account_loan_summary_paylog) {
		paylogQuery = w_account_loan_summary_paylog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// list positions include the header rows
		int i = position - paylogQuery.headerCount;
		// For example, with headerCount 1, a tap at position 3 reads items index 2.
		PaylogItem item = (PaylogItem)paylogQuery.items.get(i);
		Bundle bundle = new Bundle();
		bundle.putString("ACCTID", paylogQuery.strAccount );
		bundle.putString("LNSQNO", item.lnSeqNo);
		paylogQuery.navigateWithBundle("W_Account_Loan_Summary_Paylog_Detail" ,W_Account_Loan_Summary_Paylog_Detail.class, bundle, false);
	}

}
