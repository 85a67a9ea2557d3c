/*
 * Handles button clicks on the bill detail error dialog: the negative button finishes the owner
 * screen and any other button does nothing.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class BillDetailErrorDialogCancelListener implements DialogInterface.OnClickListener {
    final Account_Crd_BillDetail owner;
    BillDetailErrorDialogCancelListener(Account_Crd_BillDetail btn) {
        owner = btn;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The value -2 is DialogInterface.BUTTON_NEGATIVE; break here has the same effect as
        // return.
        switch (i) {
            // negative button closes the screen
            case -2:
                owner.finish();
                break;
            default:
                break;
        }
    }
}
