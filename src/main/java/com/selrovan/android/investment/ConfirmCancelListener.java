/*
 * Dialog button handler for the W_Transaction_Fund_Fixed_Confirm screen; the negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE) finishes that screen, and every other button returns with no
 * effect beyond the dialog closing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConfirmCancelListener implements android.content.DialogInterface.OnClickListener
{

    final W_Transaction_Fund_Fixed_Confirm confirm;

    ConfirmCancelListener(W_Transaction_Fund_Fixed_Confirm w_transaction_fund_fixed_confirm)
    {
        super();
        confirm = w_transaction_fund_fixed_confirm;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;

        case -2: 
            confirm.finish();
            break;
        }
    }
}
