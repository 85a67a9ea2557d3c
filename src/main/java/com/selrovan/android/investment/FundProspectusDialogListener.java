/*
 * Closes the prospectus screen when its dialog's negative button is pressed and ignores any other
 * button.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundProspectusDialogListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_Prospectus prospectus;

    FundProspectusDialogListener(W_Transaction_Fund_Prospectus w_Transaction_Fund_Prospectus) {
        this.prospectus = w_Transaction_Fund_Prospectus;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; finish() ends the activity, not only the
            // dialog.
            case -2:
                this.prospectus.finish();
                return;
            default:
                return;
        }
    }
}
