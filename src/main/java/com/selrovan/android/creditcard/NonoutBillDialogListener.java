package com.selrovan.android.creditcard;

import android.content.DialogInterface;

/**
 * Dialog listener for the NonoutBill screen. The negative button finishes that screen; any other
 * button goes to the default case and is ignored.
 */
class NonoutBillDialogListener implements DialogInterface.OnClickListener
{
    final Account_Crd_NonoutBill bill;
    NonoutBillDialogListener(Account_Crd_NonoutBill bill){
        this.bill = bill;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            this.bill.finish();
            break;
        default:
            break;
        }
    }
}
