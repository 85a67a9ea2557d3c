/*
 * Handles the buttons of the cut-off warning shown before a single fund purchase. The negative 確定
 * button opens the purchase important-info screen with the direct-mode flag. Any other button does
 * nothing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.os.Bundle;

class ImportantInfoDialogListener implements DialogInterface.OnClickListener {

    private final FundMenuItemListener listener;

    ImportantInfoDialogListener(FundMenuItemListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_NEGATIVE:
                Bundle b = new Bundle();
                // Direct mode is read from the screen held by the menu listener that created this
                // dialog listener.
                b.putBoolean("bFEDirectMode", listener.screen.directMode);
                listener.screen.navigateWithBundle("W_Transaction_Fund_ImportantInfo",
                        W_Transaction_Fund_ImportantInfo.class, b, false);

                break;

        }
    }

}
