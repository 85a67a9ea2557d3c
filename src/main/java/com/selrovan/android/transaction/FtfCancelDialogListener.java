/*
 * Cancel dialog listener for the transfer form. Only BUTTON_NEGATIVE does anything, finishing the
 * form activity, and other buttons fall through the switch.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

// Dialog listener: the negative button closes the screen
class FtfCancelDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfCancelDialogListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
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
