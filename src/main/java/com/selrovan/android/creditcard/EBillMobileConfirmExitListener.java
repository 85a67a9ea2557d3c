/*
 * Same behaviour as EBillMobileConfirmDialogListener: the negative button finishes the confirm
 * screen. Any other button matches no case and has no effect.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class EBillMobileConfirmExitListener implements DialogInterface.OnClickListener
{
    final Account_Crd_EBill_Mobile_Confirm confirm;
    EBillMobileConfirmExitListener(final Account_Crd_EBill_Mobile_Confirm confirm){
        this.confirm = confirm;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            confirm.finish();
            break;
        }
    }
}
