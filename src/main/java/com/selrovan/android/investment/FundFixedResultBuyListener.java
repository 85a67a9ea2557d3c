/*
 * Starts a new purchase from the result screen. It clears the screen's session data, then opens
 * W_Transaction_Fund_Fixed with the direct-mode flag in the bundle.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class FundFixedResultBuyListener implements View.OnClickListener {
    final W_Transaction_Fund_Fixed_Result result;

    FundFixedResultBuyListener(W_Transaction_Fund_Fixed_Result w_Transaction_Fund_Fixed_Result) {
        this.result = w_Transaction_Fund_Fixed_Result;
    }

    public void onClick(View v) {
        // Runs before the bundle is built and before navigation.
        this.result.clearSessionData();
        Bundle parameters = new Bundle();
        // The flag is copied under bFEDirectMode, so the next screen gets it whichever branch
        // runs.
        parameters.putBoolean("bFEDirectMode", this.result.directMode);
        if (!this.result.directMode) {
            this.result.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, parameters, true);
        } else {
            this.result.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, parameters, true);
        }
    }
}
