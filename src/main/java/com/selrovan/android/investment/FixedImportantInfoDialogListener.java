/*
 * Handles the buttons of the cut-off warning shown before a fixed-amount purchase. Only the
 * negative 確定 button opens the fixed-purchase important-info screen, passing on the direct-mode
 * flag. The 取消 button does nothing here.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.os.Bundle;

class FixedImportantInfoDialogListener implements DialogInterface.OnClickListener {

    private final FundMenuItemListener listener;

    FixedImportantInfoDialogListener(FundMenuItemListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_NEGATIVE:
                Bundle b = new Bundle();
                // The flag is read from the screen at click time, not when the dialog was built.
                b.putBoolean("bFEDirectMode", listener.screen.directMode);
                listener.screen.navigateWithBundle("W_Transaction_Fund_Fixed_ImportantInfo",
                        W_Transaction_Fund_Fixed_ImportantInfo.class, b, false);
                break;
        }
    }

}
