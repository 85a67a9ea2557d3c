/*
 * Dialog listener for the mobile e-bill confirm screen. The negative button finishes that screen.
 * Every other button goes to the empty default case and does nothing.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillMobileConfirmDialogListener implements DialogInterface.OnClickListener
{
    final Account_Crd_EBill_Mobile_Confirm confirm;

    EBillMobileConfirmDialogListener(Account_Crd_EBill_Mobile_Confirm confirm)
    {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            this.confirm.finish();
            break;
        default:
            break;
        }
    }
}
