/*
 * Handles dialog button clicks for the bill detail screen: it finishes that screen on the negative
 * button and leaves every other button without effect.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class BillDetailDialogCancelListener implements DialogInterface.OnClickListener {
    final Account_Crd_BillDetail owner;

    BillDetailDialogCancelListener(Account_Crd_BillDetail account_Crd_BillDetail) {
        owner = account_Crd_BillDetail;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The value -2 is DialogInterface.BUTTON_NEGATIVE; positive (-1) and neutral (-3) fall
        // through to default.
        switch (i) {
            // negative button closes the screen
            case -2:
                owner.finish();
                return;
            default:
                return;
        }
    }
}
