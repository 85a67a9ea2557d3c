/*
 * Button listener for the confirm screen's exit dialog. Only BUTTON_NEGATIVE acts, by finishing
 * the activity, and every other value passes through the switch untouched.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

// Dialog listener: the negative button closes the screen
class ConfirmExitDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final W_Transaction_FRXTransfer_FTF_Confirm activity;

    ConfirmExitDialogListener(W_Transaction_FRXTransfer_FTF_Confirm confirm) {
        activity = confirm;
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
