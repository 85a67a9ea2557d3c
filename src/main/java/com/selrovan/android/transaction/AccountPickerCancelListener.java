/*
 * Listener for the picker's positive button. Every button index falls to the empty default case,
 * so a press has no effect beyond the AlertDialog's own handling.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

// Cancel button of the account picker dialog; the dialog closes by itself
class AccountPickerCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final AccountPickerDialog picker;

    AccountPickerCancelListener(AccountPickerDialog dlg) {
        picker = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                break;
        }
    }
}
