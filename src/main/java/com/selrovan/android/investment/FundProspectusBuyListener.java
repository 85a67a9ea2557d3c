/*
 * Sends the user from the prospectus screen to W_Transaction_Fund_Buy, carrying the direct-mode
 * flag under bFEDirectMode and passing true as the last navigation argument.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class FundProspectusBuyListener implements View.OnClickListener {
    final W_Transaction_Fund_Prospectus prospectus;

    FundProspectusBuyListener(W_Transaction_Fund_Prospectus w_Transaction_Fund_Prospectus) {
        this.prospectus = w_Transaction_Fund_Prospectus;
    }

    public void onClick(View v) {
        Bundle parameters = new Bundle();
        parameters.putBoolean("bFEDirectMode", this.prospectus.directMode);
        this.prospectus.navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, parameters, true);
    }
}
