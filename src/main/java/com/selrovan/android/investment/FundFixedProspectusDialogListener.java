/*
 * Handles button presses on a dialog shown over W_Transaction_Fund_Fixed_Prospectus, where only
 * the negative button has an effect.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundFixedProspectusDialogListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Fixed_Prospectus prospectus;

    FundFixedProspectusDialogListener(W_Transaction_Fund_Fixed_Prospectus w_Transaction_Fund_Fixed_Prospectus) {
        this.prospectus = w_Transaction_Fund_Fixed_Prospectus;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, and it finishes the whole screen rather than
            // just the dialog; other buttons fall to default and do nothing here.
            case -2:
                this.prospectus.finish();
                return;
            default:
                return;
        }
    }
}
