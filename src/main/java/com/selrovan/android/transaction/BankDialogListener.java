/*
 * Dialog button handler that calls performTransfer("2") on the K_Transaction_Bank screen,
 * whichever button was pressed, since the button code is ignored.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class BankDialogListener implements DialogInterface.OnClickListener {

    final K_Transaction_Bank screen;

    BankDialogListener(K_Transaction_Bank paramK_Transaction_Bank) {
        this.screen = paramK_Transaction_Bank;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.screen.performTransfer("2");
    }
}
