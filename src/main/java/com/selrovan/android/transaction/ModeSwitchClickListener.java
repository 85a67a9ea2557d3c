/*
 * Leaves for the other transfer screen: when directMode is false it goes to
 * W_Transaction_FRXTransfer, otherwise to W_Direct_FRXTransfer. In both cases it passes directMode
 * under the bFEDirectMode key.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_FRXTransfer;

class ModeSwitchClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    ModeSwitchClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", screen.directMode);
		if(!screen.directMode) screen.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, bundle, true);
		else screen.navigateWithBundle("W_Direct_FRXTransfer",  W_Direct_FRXTransfer.class, bundle, true);
    }
}
