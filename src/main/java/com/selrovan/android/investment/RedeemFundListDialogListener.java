/*
 * Handles the buttons of the cut-off warning shown before a redemption. Only the negative 確定
 * button opens the redeem fund list, carrying the direct-mode flag. The 取消 button falls through
 * the switch without acting.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.os.Bundle;

class RedeemFundListDialogListener implements DialogInterface.OnClickListener {

    private final FundMenuItemListener listener;

    RedeemFundListDialogListener(FundMenuItemListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_NEGATIVE:
               
                Bundle b = new Bundle();
                // The fund list receives bFEDirectMode so it keeps the menu screen's mode.
                b.putBoolean("bFEDirectMode", listener.screen.directMode);
                listener.screen.navigateWithBundle("W_Transaction_Fund_Redeem_FundList",
                        W_Transaction_Fund_Redeem_FundList.class, b, false);
                break;
        }
    }

}
