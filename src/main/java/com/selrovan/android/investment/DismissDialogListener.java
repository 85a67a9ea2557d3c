/*
 * Dialog button listener that dismisses the dialog on any button press, whichever button it was.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

// dismiss dialog
class DismissDialogListener implements DialogInterface.OnClickListener {

    private final W_Transaction_Fund screen;

    DismissDialogListener(W_Transaction_Fund screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
