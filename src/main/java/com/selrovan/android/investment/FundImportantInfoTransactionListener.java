/*
 * Returns from the important-information screen to the fund page for the current mode:
 * W_Transaction_Fund normally, W_Direct_Fund in direct mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class FundImportantInfoTransactionListener implements View.OnClickListener {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoTransactionListener(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public void onClick(View v) {
        Bundle parameters = new Bundle();
        // The flag is put in before the branch, so both destinations receive it under
        // bFEDirectMode, and both calls pass true as the last argument.
        parameters.putBoolean("bFEDirectMode", this.info.directMode);
        if (!this.info.directMode) {
            this.info.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, parameters, true);
        } else {
            this.info.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, parameters, true);
        }
    }
}
