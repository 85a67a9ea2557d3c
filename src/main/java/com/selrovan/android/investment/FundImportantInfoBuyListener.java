/*
 * Moves from the important-information screen to W_Transaction_Fund_Buy, passing only the
 * direct-mode flag under bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class FundImportantInfoBuyListener implements View.OnClickListener {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoBuyListener(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public void onClick(View v) {
        Bundle parameters = new Bundle();
        parameters.putBoolean("bFEDirectMode", this.info.directMode);
        // The last argument is false here, while this screen's return listener passes true.
        this.info.navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, parameters, false);
    }
}
