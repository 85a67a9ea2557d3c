/*
 * Cancel button listener for the deposit-account picker; it does nothing itself, so the click only
 * closes the dialog through the AlertDialog's own button handling.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class RedeemAcctIdCancelListener implements DialogInterface.OnClickListener {
    final RedeemAcctIdDialog dialog;

    RedeemAcctIdCancelListener(RedeemAcctIdDialog redeemAcctIdDialog) {
        this.dialog = redeemAcctIdDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                return;
        }
    }
}
