/*
 * Dialog button handler for the W_Transaction_Fund_Fixed_ImportantInfo screen; the negative button
 * (-2, DialogInterface.BUTTON_NEGATIVE) finishes that screen, and every other button returns with
 * no effect beyond the dialog closing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ImportantInfoCancelListener implements android.content.DialogInterface.OnClickListener
{

    final W_Transaction_Fund_Fixed_ImportantInfo info;

    ImportantInfoCancelListener(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;

        case -2: 
            info.finish();
            break;
        }
    }
}
