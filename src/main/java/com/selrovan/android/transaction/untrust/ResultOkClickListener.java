/*
 * Routes a click to goToNextScreen on the result screen it was built with, so OK leaves the flow.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class ResultOkClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_004_Result result;

    ResultOkClickListener(K_Transaction_Untrust_Transfer_Setting_004_Result result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        this.result.goToNextScreen();
    }
}
