/*
 * Dialog listener for the fund list screen that finishes the activity on the negative button and
 * does nothing for other buttons.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundListCancelFinishListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Redeem_FundList fundList;

    FundListCancelFinishListener(W_Transaction_Fund_Redeem_FundList fundList) {
        this.fundList = fundList;
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE; any other value returns without acting.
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
