/*
 * This listener holds the select screen directly. Its negative button finishes that screen instead
 * of going to the card menu; other buttons are ignored.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillSelectDialogListener implements DialogInterface.OnClickListener
{
    final Account_Crd_EBill_Select select;

    EBillSelectDialogListener(Account_Crd_EBill_Select select)
    {
        this.select = select;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            this.select.finish();
            break;
        default:
            break;
        }

    }
}
