/*
 * Leaves the result screen for a page chosen by mode: Investment in normal mode and
 * DirectAccountInfo in direct mode. A null bundle is passed, so no mode flag goes along.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

class FundFixedResultInvestmentListener implements View.OnClickListener {
    final W_Transaction_Fund_Fixed_Result result;

    FundFixedResultInvestmentListener(W_Transaction_Fund_Fixed_Result w_Transaction_Fund_Fixed_Result) {
        this.result = w_Transaction_Fund_Fixed_Result;
    }

    public void onClick(View v) {
        if (!this.result.directMode) {
            this.result.navigateWithBundle("Investment", Investment.class, null, true);
        } else {
            this.result.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
        }
    }
}
