/*
 * Sends a click on the cancel button to goToNextScreen, which leaves without sending any request.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class SmspwdSwitchClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_003_SMSPWD smspwd;

    SmspwdSwitchClickListener(K_Transaction_Untrust_Transfer_Setting_003_SMSPWD smspwd) {
        this.smspwd = smspwd;
    }

    @Override
    public void onClick(View v) {
        this.smspwd.goToNextScreen();
    }
}
