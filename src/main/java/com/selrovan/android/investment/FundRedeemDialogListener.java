/*
 * Closes the redemption screen when its dialog's negative button is pressed and ignores any other
 * button.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundRedeemDialogListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemDialogListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; finish() ends the activity.
            case -2:
                this.redeem.finish();
                return;
            default:
                return;
        }
    }
}
