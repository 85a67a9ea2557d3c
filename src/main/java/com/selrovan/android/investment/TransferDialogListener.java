/*
 * Leaves the confirmation screen for the fund menu only when the dialog's positive button, index
 * -1, is pressed, and passes bFEDirectMode along. W_Transaction_Fund opens in normal mode and
 * W_Direct_Fund in direct mode. Other buttons return without action.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.selrovan.android.account.W_Direct_Fund;

class TransferDialogListener implements android.content.DialogInterface.OnClickListener
{
    final W_Transaction_Fund_Convert_Confirm confirm;

    TransferDialogListener(W_Transaction_Fund_Convert_Confirm conform)
    {
        super();
        confirm = conform;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        default: return;
        case -1:
            Bundle bundle = new Bundle();
            bundle.putBoolean("bFEDirectMode", confirm.bFEDirectMode);
            if (!confirm.bFEDirectMode)
                confirm.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
            else
                confirm.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
            break;
        }
    }
}
