/*
 * Dialog button handler that sends any press to the K_Transaction_Bank screen's
 * cancelButtonOnClick, passing null in place of a View.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class CancelButtonClickListener implements DialogInterface.OnClickListener {
    final K_Transaction_Bank screen;

    CancelButtonClickListener(K_Transaction_Bank paramK_Transaction_Bank) {
        this.screen = paramK_Transaction_Bank;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.screen.cancelButtonOnClick(null);
    }
}
