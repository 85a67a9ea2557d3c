/*
 * Exit dialog listener for the transfer type screen. BUTTON_NEGATIVE finishes the activity, and
 * any other button value passes through the switch without effect.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

// Dialog listener: the negative button closes the screen
class ExitDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final W_Transaction_FRXTransfer activity;

    ExitDialogListener(W_Transaction_FRXTransfer transfer) {
        activity = transfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();
                break;
        }

    }
}
