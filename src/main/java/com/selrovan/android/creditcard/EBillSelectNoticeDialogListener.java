/*
 * EBillSelectClickListener shows this on the email path for any unmatched status, null included.
 * The negative button sends the select screen to the card menu.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillSelectNoticeDialogListener implements DialogInterface.OnClickListener
{
    final EBillSelectClickListener select;

    EBillSelectNoticeDialogListener(EBillSelectClickListener select)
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
