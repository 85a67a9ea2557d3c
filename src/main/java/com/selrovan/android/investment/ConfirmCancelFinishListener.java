/*
 * Dialog button listener for the redeem confirm screen that closes the activity when the negative
 * button is pressed.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConfirmCancelFinishListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Redeem_Confirm activity;

    ConfirmCancelFinishListener(W_Transaction_Fund_Redeem_Confirm activity) {
        this.activity = activity;
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE and finishes the activity; every other button returns
     * without acting.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -2:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
