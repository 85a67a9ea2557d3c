/*
 * Click handler for the account dialog's button; its switch has only a default branch, so a click
 * adds nothing to the dialog's own dismissal.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class AccountCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final AccountDialog owner;

	AccountCancelListener(AccountDialog accountdialog)
	{
		owner = accountdialog;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		switch (i) {
		default:
			break;
		}
	}
}
