/*
 * Passes a click to navigateBack on the settings screen given at construction; the clicked view is
 * ignored.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class Setting001ClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_001 setting;

    Setting001ClickListener(K_Transaction_Untrust_Transfer_Setting_001 setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        this.setting.navigateBack();
    }
}
