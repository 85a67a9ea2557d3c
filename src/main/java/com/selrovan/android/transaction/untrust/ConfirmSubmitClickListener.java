/*
 * Passes a click to navigateBack on the confirm screen given at construction; the clicked view is
 * not used.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class ConfirmSubmitClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_002_Confirm confirm;

    ConfirmSubmitClickListener(K_Transaction_Untrust_Transfer_Setting_002_Confirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        this.confirm.navigateBack();
    }
}
