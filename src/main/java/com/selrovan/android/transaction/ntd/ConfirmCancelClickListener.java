/*
 * Handles the cancel click on the Transaction_NTD_Transfer_Confirm screen. It stops the owner's
 * countdown timer first, then navigates with no bundle to W_Direct_NTDTransfer when the
 * transaction's bFEDirectMode flag is set, and to K_Transaction when it is not.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.transaction.K_Transaction;

class ConfirmCancelClickListener implements View.OnClickListener
{
    final Transaction_NTD_Transfer_Confirm owner;

    ConfirmCancelClickListener(Transaction_NTD_Transfer_Confirm owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        if (owner.countDownTimer != null)
        {
            owner.countDownTimer.cancel();
            // Clearing the field marks the timer as stopped, so a later click finds null and does
            // not cancel it a second time.
            owner.countDownTimer = null;
        }

        if (owner.transaction.bFEDirectMode)
        {
            owner.navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        }
        else
        {
            owner.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }
}
