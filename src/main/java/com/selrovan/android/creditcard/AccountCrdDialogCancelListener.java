/*
 * Handles dialog button clicks for the Account_Crd screen: it closes that screen on the negative
 * button and ignores every other button.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class AccountCrdDialogCancelListener implements DialogInterface.OnClickListener {
    final Account_Crd owner;

    AccountCrdDialogCancelListener(Account_Crd account_Crd) {
        owner = account_Crd;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The value -2 is DialogInterface.BUTTON_NEGATIVE; positive (-1) and neutral (-3) reach
        // default and do nothing.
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
