/*
 * Closes the deposit query screen when the dialog's negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE) is pressed; clicks on any other button do nothing here.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class MyCtExitListener
	implements android.content.DialogInterface.OnClickListener
{

	final W_Transaction_Query_MyCT owner;

	MyCtExitListener(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		owner = w_transaction_query_myct;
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
