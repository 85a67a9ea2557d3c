package com.selrovan.android.creditcard;

import android.content.DialogInterface;

/** The click listener for an URL redirect dialog. */
class BonusUrlDialogListener implements DialogInterface.OnClickListener {
    final BonusUrlClickListener parent;

    /**
     * Constructs a new BonusUrlDialogListener.
     * 
     * @param parent the click listener that opened the dialog 
     */
    BonusUrlDialogListener(BonusUrlClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Negative is the button labelled confirm. The url must be stored before logout, and the
        // cancel-labelled positive button does nothing.
        case DialogInterface.BUTTON_NEGATIVE:
            // remember the URL, then log out
            parent.holder.owner.activity.launchUrl = parent.holder.url;
            parent.holder.owner.activity.logout();
            break;
            
        default:
            break;
        }
    }
}
