/*
 * Alert-button listener used by AccountQueryDialog.showMessage. It dismisses the alert only when
 * which is -1, DialogInterface.BUTTON_POSITIVE, and does nothing for any other button.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final AccountQueryDialog dialog;

    ConfirmDismissListener(AccountQueryDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case -1:
                dialog.dismiss();
            default:
        }
    }
}
