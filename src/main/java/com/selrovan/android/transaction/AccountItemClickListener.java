/*
 * On a row click, takes the AccountEntry at that position in the dialog's items, passes its
 * accountNo to the transaction screen's setOutAcct, then dismisses the dialog once it has been
 * shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final AccountDialog owner;

	AccountItemClickListener(AccountDialog accountdialog)
	{
		owner = accountdialog;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		AccountEntry accountentry = (AccountEntry)owner.items.get(i);
		owner.transaction.setOutAcct(accountentry.accountNo);
		if (owner.dialog != null)
			owner.dialog.dismiss();
	}
}
