/*
 * Returns from the redemption confirmation screen to the fund page for the current mode:
 * W_Transaction_Fund normally, W_Direct_Fund in direct mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class FundRedeemConfirmTransactionListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem_Confirm confirm;

    FundRedeemConfirmTransactionListener(W_Transaction_Fund_Redeem_Confirm w_Transaction_Fund_Redeem_Confirm) {
        this.confirm = w_Transaction_Fund_Redeem_Confirm;
    }

    public void onClick(View v) {
        Bundle parameters = new Bundle();
        // Put in before the branch, so both destinations receive the flag under bFEDirectMode.
        parameters.putBoolean("bFEDirectMode", this.confirm.directMode);
        if (!this.confirm.directMode) {
            this.confirm.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, parameters, true);
        } else {
            this.confirm.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, parameters, true);
        }
    }
}
