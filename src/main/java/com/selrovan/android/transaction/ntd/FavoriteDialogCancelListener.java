/*
 * Handles the favorite picker's cancel button. onClick does nothing itself; the AlertDialog closes
 * on its own after a button click.
 */
package com.selrovan.android.transaction.ntd;

import android.content.DialogInterface;

class FavoriteDialogCancelListener implements DialogInterface.OnClickListener {
    final FavoriteAccountDialog owner;
    FavoriteDialogCancelListener(FavoriteAccountDialog owner){this.owner = owner;}
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch(arg1)
        {
            default:
        }
    }
}
