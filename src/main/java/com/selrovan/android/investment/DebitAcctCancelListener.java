/*
 * Handles the debit account dialog's cancel button. It does nothing itself, leaving the normal
 * button-click dismissal to close the dialog.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class DebitAcctCancelListener implements DialogInterface.OnClickListener {

	final DebitAcctDialog owner;

	DebitAcctCancelListener(final DebitAcctDialog arg) {
		owner = arg;
	}

	public void onClick(DialogInterface dialog, int which) {

		// Which button was clicked.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // Cancel
			break;
		}

	}

}
