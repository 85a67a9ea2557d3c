/*
 * Handles a dialog button by reopening period selection through selectPeriodButtonOnClick(null),
 * whichever button was pressed.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class DepositPeriodClickListener implements DialogInterface.OnClickListener {

    final K_Account_Deposit_Summary summary;

    DepositPeriodClickListener(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        summary.selectPeriodButtonOnClick(null);
    }
}
