/*
 * EBillSelectClickListener shows this on the email path when applyStatus is "1". The negative
 * button sends the select screen to the card menu through select.select.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillSelectMobileDialogListener implements DialogInterface.OnClickListener
{
    final EBillSelectClickListener select;

    EBillSelectMobileDialogListener(EBillSelectClickListener select)
    {
        this.select = select;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            this.select.select.goToCardMenu();
            break;
        default:
            break;
        }
    }
}
