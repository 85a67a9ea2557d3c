/*
 * Handles the buttons of the notice that ConfirmSubmitListener2.onClick shows when isNextDayTrans
 * is "Y"; only the negative button (-2) goes on to submit(), and any other button returns without
 * sending.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConfirmSubmitDialogListener implements android.content.DialogInterface.OnClickListener
{
    final ConfirmSubmitListener2 submitListener;

    ConfirmSubmitDialogListener(ConfirmSubmitListener2 confirmsubmitlistener2)
    {
        super();
        submitListener = confirmsubmitlistener2;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;

        case -2: 
            submitListener.submit();
            break;
        }
    }
}
