/*
 * Passes a click on its view to confirmAgreement on the confirm screen given at construction,
 * ignoring which view was clicked.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class ConfirmCheckClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_002_Confirm confirm;

    ConfirmCheckClickListener(K_Transaction_Untrust_Transfer_Setting_002_Confirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        this.confirm.confirmAgreement();
    }
}
