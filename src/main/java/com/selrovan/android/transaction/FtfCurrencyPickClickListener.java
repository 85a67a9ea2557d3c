/*
 * Opens a RemitNatureDialog over legalTypeList, with the activity's parent as the dialog context.
 * The list is passed in as it stands, with no clearing or filtering first.
 */
package com.selrovan.android.transaction;

import android.view.View;

// Remittance nature picker
class FtfCurrencyPickClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfCurrencyPickClickListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onClick(View v) {
        RemitNatureDialog dlg = new RemitNatureDialog(activity.getParent(),
                activity, activity.legalTypeList);
        dlg.showDialog();
    }
}
