/*
 * Click handler for the single button of DeductAccountDialogBuilder's dialog; every button index
 * reaches the default branch and returns, so the click changes no state and AlertDialog closes the
 * dialog itself.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class DeductAccountCancelListener implements android.content.DialogInterface.OnClickListener
{
    final DeductAccountDialogBuilder builder;

    DeductAccountCancelListener(DeductAccountDialogBuilder deductaccountdialogbuilder)
    {
        super();
        builder = deductaccountdialogbuilder;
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
