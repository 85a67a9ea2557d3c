/*
 * Handles the picker's cancel button. Every button value just returns, so the press only closes
 * the dialog and leaves the selection unchanged.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class RateSelectCancelListener implements android.content.DialogInterface.OnClickListener {
    
    final RateSelectDialog dialog;

    RateSelectCancelListener(RateSelectDialog rateSelectDialog) {
        this.dialog = rateSelectDialog;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        switch(which)
        {
            default:
                return;
        }
    }
}
