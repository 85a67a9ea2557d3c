/*
 * Dialog listener that leaves the redeem confirm screen on the positive button and goes to the
 * fund home screen that matches the current mode.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.selrovan.android.account.W_Direct_Fund;

class DirectModeNavListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Redeem_Confirm activity;

    DirectModeNavListener(W_Transaction_Fund_Redeem_Confirm activity) {
        this.activity = activity;
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE; the bundle passes the mode flag to the next screen
     * under bFEDirectMode.
     */
    public void onClick(DialogInterface dialog, int which) {
        Bundle homeBundle;
        switch (which) {
            case -1:
                homeBundle = new Bundle();
                // directMode is a Boolean and is unboxed here, so it must be non-null by the time
                // this dialog is clicked.
                homeBundle.putBoolean("bFEDirectMode", this.activity.directMode.booleanValue());
                // false goes to W_Transaction_Fund, true goes to W_Direct_Fund.
                if (!this.activity.directMode.booleanValue()) {
                    this.activity.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, homeBundle, true);
                    return;
                } else {
                    this.activity.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, homeBundle, true);
                    return;
                }
            default:
                return;
        }
    }
}
