/*
 * Finishes the screen when the dialog's negative button is pressed; clicks on any other button
 * fall through the switch and do nothing.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    ExitDialogClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        case -2: // Negative button clicked
            screen.finish();
            break; 
        }
    }
}
