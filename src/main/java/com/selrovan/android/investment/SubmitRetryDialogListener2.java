/*
 * Answers the next-business-day warning: the negative button, labelled 確定 by
 * RedeemConfirmSubmitListener, runs submitRedeem; any other button just closes the dialog.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class SubmitRetryDialogListener2 implements DialogInterface.OnClickListener {
    final RedeemConfirmSubmitListener submitListener;

    SubmitRetryDialogListener2(RedeemConfirmSubmitListener submitConfirmListener) {
        this.submitListener = submitConfirmListener;
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -2:
                this.submitListener.submitRedeem();
                return;
            default:
                return;
        }
    }
}
