/*
 * Confirmation-dialog callback that passes the user's confirmation on to goToTransactionBank of
 * the Transaction_NTD_Transfer_Confirm screen holding this listener.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class ConfirmSuccessListener implements ConfirmCallback
{
    final Transaction_NTD_Transfer_Confirm owner;

    ConfirmSuccessListener(Transaction_NTD_Transfer_Confirm owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConfirmed()
    {
        owner.goToTransactionBank();
    }
}
