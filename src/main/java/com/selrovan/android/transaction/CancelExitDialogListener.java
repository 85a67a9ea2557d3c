/*
 * Dialog button handler for W_Transaction_Query_MyCT_Confirm that closes the screen with finish()
 * only on the negative button; other buttons leave it open.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class CancelExitDialogListener implements DialogInterface.OnClickListener {
    final W_Transaction_Query_MyCT_Confirm owner;

    CancelExitDialogListener(W_Transaction_Query_MyCT_Confirm paramW_Transaction_Query_MyCT_Confirm) {
        this.owner = paramW_Transaction_Query_MyCT_Confirm;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            // -2 is DialogInterface.BUTTON_NEGATIVE.
            case -2:
                owner.finish();
                break;
            default:
                break;
        }
    }
}
