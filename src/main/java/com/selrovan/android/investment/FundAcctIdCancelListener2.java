/*
 * Listener for the picker's cancel button; it takes no action itself, so pressing it only closes
 * the dialog through the AlertDialog's own button handling.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundAcctIdCancelListener2 implements DialogInterface.OnClickListener {
    final FundAcctIdDialog2 dialog;

    FundAcctIdCancelListener2(FundAcctIdDialog2 fundAcctIdDialog) {
        this.dialog = fundAcctIdDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                return;
        }
    }
}
