/*
 * Implements ConfirmCallback: once the user confirms, it calls openDetail on the
 * Account_Loan_Balance_Query it was built with.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ConfirmCallback;

class AccountResponseListener implements ConfirmCallback
{
	final Account_Loan_Balance_Query parentActivity;

	AccountResponseListener(Account_Loan_Balance_Query xthis)
	{
		parentActivity = xthis;
	}

	@Override
	public void onConfirmed()
	{
		parentActivity.openDetail();
	}
}
