/*
 * AccountDialogCancelListener's onClick does nothing for any button index, since every value falls
 * to the default branch. Pressing the dialog button therefore has no effect beyond the dialog's
 * own dismissal.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class AccountDialogCancelListener implements android.content.DialogInterface.OnClickListener
{
    final FundAccountDialog owner;

    AccountDialogCancelListener(FundAccountDialog fundaccountdialog)
    {
        super();
        owner = fundaccountdialog;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        default:
            return;
        }
    }
}
