/*
 * Opens the loan detail screen for the tapped row. The account id comes from the row's displayed
 * text, trimmed, and goes into the bundle under ACCTID.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.view.View;

class LoanDetailClickListener implements View.OnClickListener
{
	final LoanAccountViewHolder holder;

	LoanDetailClickListener(LoanAccountViewHolder h)
	{
		holder = h;
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		String acctId = (holder.acctIdView).getText().toString().trim();
		bundle.putString("ACCTID", acctId);
		holder.owner.summary.navigateWithBundle("W_Account_Loan_Summary_Detail",
				W_Account_Loan_Summary_Detail.class, bundle, false);
	}
}
