/*
 * Handles the cancel button of the transfer-out account picker. onClick does nothing itself; the
 * AlertDialog closes on its own after the button click.
 */
package com.selrovan.android.transaction.ntd;

import android.content.DialogInterface;

class TransferDialogCancelListener implements DialogInterface.OnClickListener {
    final TransferAccountDialog owner;
    TransferDialogCancelListener(TransferAccountDialog owner){this.owner = owner;}
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch(arg1)
        {
            default:
        }
    }

}
