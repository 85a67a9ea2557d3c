/*
 * Click handler for the single button of FundAccountDialogBuilder's account dialog; every button
 * index reaches the default branch and returns, so the click changes no state and AlertDialog
 * closes the dialog itself.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class AccountDialogCancelListener2 implements android.content.DialogInterface.OnClickListener
{
    final FundAccountDialogBuilder builder;

    AccountDialogCancelListener2(FundAccountDialogBuilder fundaccountdialogbuilder)
    {
        super();
        builder = fundaccountdialogbuilder;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;
        }
    }
}
