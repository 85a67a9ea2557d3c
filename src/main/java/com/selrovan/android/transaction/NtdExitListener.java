/*
 * Closes the W_Transaction_NTDFRXCT screen when the dialog's negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE) is pressed; clicks on any other button do nothing here.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NtdExitListener
	implements android.content.DialogInterface.OnClickListener
{

	final W_Transaction_NTDFRXCT owner;

	NtdExitListener(W_Transaction_NTDFRXCT w_transaction_ntdfrxct)
	{
		owner = w_transaction_ntdfrxct;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		switch (i) {
		case -2:
			owner.finish();
			break;
		}
	}
}
