/*
 * Cancel button handler for the fixed-deposit account picker; it ignores the button code, so the
 * press only triggers AlertDialog's own dismissal.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    //do nothing
    final FixedDepositAccountDialog owner;

    NoOpDialogListener(FixedDepositAccountDialog paramFixedDepositAccountDialog) {
        this.owner = paramFixedDepositAccountDialog;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            default:
                return;
        }
    }
}
