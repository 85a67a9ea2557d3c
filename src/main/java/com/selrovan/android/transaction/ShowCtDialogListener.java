/*
 * On each click opens a new FixedDepositAccountDialog over the owner's accounts. It uses
 * owner.getParent(), the activity this screen is embedded in, as the dialog's context.
 */
package com.selrovan.android.transaction;

import android.view.View;

class ShowCtDialogListener
	implements android.view.View.OnClickListener
{

	final W_Transaction_Query_MyCT owner;

	ShowCtDialogListener(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		owner = w_transaction_query_myct;
	}

	public void onClick(View view)
	{
		FixedDepositAccountDialog fixeddepositaccountdialog = new FixedDepositAccountDialog(owner.getParent(), owner, owner.accounts);
		fixeddepositaccountdialog.showDialog();
	}
}
