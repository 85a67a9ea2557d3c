/*
 * Leaves the confirm screen for the transfer menu chosen by directMode. The same flag is passed on
 * under the key bFEDirectMode, so the target screen receives the current mode.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_FRXTransfer;

// Returns to the foreign-currency transfer menu of the current mode
class ConfirmModeSwitchClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF_Confirm activity;

    ConfirmModeSwitchClickListener(W_Transaction_FRXTransfer_FTF_Confirm confirm) {
        activity = confirm;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", activity.directMode);
        // False goes to W_Transaction_FRXTransfer and true to W_Direct_FRXTransfer. Both branches
        // pass the same bundle and true as the last argument.
        if (!activity.directMode) {
            activity.navigateWithBundle("W_Transaction_FRXTransfer",
                    W_Transaction_FRXTransfer.class, bundle, true);
        } else {
            activity.navigateWithBundle("W_Direct_FRXTransfer",
                    W_Direct_FRXTransfer.class, bundle, true);
        }
    }
}
