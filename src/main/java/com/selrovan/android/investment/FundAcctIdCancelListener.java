/*
 * Handles the fund account dialog's cancel button. The switch does nothing, so the normal
 * button-click dismissal alone closes the dialog.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundAcctIdCancelListener implements DialogInterface.OnClickListener {

	final FundAcctIdDialog owner;

	FundAcctIdCancelListener(final FundAcctIdDialog arg) {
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
