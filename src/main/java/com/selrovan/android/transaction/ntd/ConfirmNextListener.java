/*
 * Confirmation-dialog callback that, once the user confirms, calls resubmitConfirm on the
 * Transaction_NTD_Transfer_Confirm screen that created it.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class ConfirmNextListener implements ConfirmCallback
{
    final Transaction_NTD_Transfer_Confirm owner;

    ConfirmNextListener(Transaction_NTD_Transfer_Confirm owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConfirmed()
    {
        owner.resubmitConfirm();
    }
}
