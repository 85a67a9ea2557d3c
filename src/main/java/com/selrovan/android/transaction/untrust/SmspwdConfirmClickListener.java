/*
 * Sends a click on the OK button to verifyInput, which either prompts for a blank password or
 * submits it.
 */
package com.selrovan.android.transaction.untrust;

import android.view.View;

class SmspwdConfirmClickListener implements View.OnClickListener {
    final K_Transaction_Untrust_Transfer_Setting_003_SMSPWD smspwd;

    SmspwdConfirmClickListener(K_Transaction_Untrust_Transfer_Setting_003_SMSPWD smspwd) {
        this.smspwd = smspwd;
    }

    @Override
    public void onClick(View v) {
        this.smspwd.verifyInput();
    }
}
