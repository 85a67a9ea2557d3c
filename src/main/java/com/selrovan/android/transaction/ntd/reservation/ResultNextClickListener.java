/*
 * Handles the OK tap on the cancel result screen by leaving this flow: direct mode opens
 * W_Direct_NTDTransfer, and normal mode opens K_Transaction.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.view.View;

import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.transaction.K_Transaction;

class ResultNextClickListener implements View.OnClickListener {

    final Query_NTD_Transfer_Reservation_Cancel_Result resultActivity;

    ResultNextClickListener(Query_NTD_Transfer_Reservation_Cancel_Result result) {

        this.resultActivity = result;
    }

    @Override
    public void onClick(View v) {

        // The mode is read from the result activity's appData when tapped. No bundle is passed, so
        // neither destination receives the TransactionData.
        if (resultActivity.appData.bFEDirectMode) {
            resultActivity.navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        }
        else {
            resultActivity.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }
}
