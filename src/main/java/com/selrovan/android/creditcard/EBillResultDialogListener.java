/*
 * Dialog listener for the e-bill result screen. The negative button finishes that screen; any
 * other button goes to the default case and is ignored.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillResultDialogListener implements DialogInterface.OnClickListener
{
    final Account_Crd_EBill_Result result;
    EBillResultDialogListener(Account_Crd_EBill_Result result)
    {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            this.result.finish();
            break;
        default:
            break;
        }
    }
}
