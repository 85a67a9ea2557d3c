/*
 * Finishes the confirmation screen when button index -2, Android's negative dialog button, is
 * pressed; every other button is ignored.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener
{
    final W_Transaction_Fund_Convert_Confirm confirm;

    FinishDialogListener(W_Transaction_Fund_Convert_Confirm conform)
    {
        super();
        confirm = conform;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            case -2:
                confirm.finish();
                break;
        }
    }
}
