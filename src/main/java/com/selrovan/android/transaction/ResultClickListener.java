/*
 * Leaves the result screen: in non-direct mode it goes to K_Transaction, and in direct mode to
 * DirectAccountInfo under the name K_Direct_Acc_Info. Neither path passes a bundle.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

class ResultClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTF_Result screen;

    ResultClickListener(W_Transaction_FRXTransfer_FTF_Result e) {
        screen = e;
    }

    public void onClick(View view) {
        if(!screen.directMode) screen.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        else{ 
        	screen.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
        }
    }
}
