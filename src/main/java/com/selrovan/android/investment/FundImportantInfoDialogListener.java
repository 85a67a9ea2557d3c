/*
 * Closes the important-information screen when its dialog's negative button is pressed and ignores
 * any other button.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundImportantInfoDialogListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoDialogListener(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; finish() ends the activity, not only the
            // dialog.
            case -2:
                this.info.finish();
                return;
            default:
                return;
        }
    }
}
