/*
 * Returns from the redemption screen to the fund page for the current mode: W_Transaction_Fund
 * normally, W_Direct_Fund in direct mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class FundRedeemTransactionListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemTransactionListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(View v) {
        Bundle parameters = new Bundle();
        // Put in before the branch, so both destinations receive the flag under bFEDirectMode.
        parameters.putBoolean("bFEDirectMode", this.redeem.directMode);
        if (!this.redeem.directMode) {
            this.redeem.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, parameters, true);
        } else {
            this.redeem.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, parameters, true);
        }
    }
}
