/*
 * Handles the two buttons of a dialog on the transfer confirm screen. Positive leaves for a home
 * screen; negative dismisses the dialog and calls sendImmediateTransfer with "2".
 */
package com.selrovan.android.transaction.ntd;

import android.content.DialogInterface;

import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.transaction.K_Transaction;

class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final Transaction_NTD_Transfer_Confirm confirm;

	ConfirmDialogClickListener(Transaction_NTD_Transfer_Confirm confirm) {
		this.confirm = confirm;
	}

	public void onClick(DialogInterface di, int wh) {
		switch(wh) {
			case DialogInterface.BUTTON_POSITIVE:
				di.dismiss();
				// The countdown is cancelled and cleared before leaving, so it does not keep
				// ticking for a screen that is being left.
				if(confirm.countDownTimer != null) {
					confirm.countDownTimer.cancel();

					confirm.countDownTimer = null;
				}

				// Direct mode returns to W_Direct_NTDTransfer; otherwise the dialog returns to
				// K_Transaction.
				if(confirm.transaction.bFEDirectMode == true) {
					confirm.navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
				}
				else {
					confirm.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				di.dismiss();

				confirm.sendImmediateTransfer("2");
				break;
		}
	}
}
