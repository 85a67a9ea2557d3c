/*
 * Finishes the fund list activity when the negative dialog button is pressed and ignores the other
 * buttons.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundListExitListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Redeem_FundList fundList;

    FundListExitListener(W_Transaction_Fund_Redeem_FundList fundList) {
        this.fundList = fundList;
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE; other clicks fall to default and return.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -2:
                this.fundList.finish();
                return;
            default:
                return;
        }
    }
}
