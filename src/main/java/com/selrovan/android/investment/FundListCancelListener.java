/*
 * Finishes the fund list screen when the dialog's negative button, index -2, is pressed; any other
 * button does nothing here.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundListCancelListener implements DialogInterface.OnClickListener
{
    final W_Transaction_Fund_Convert_FundList list;

    FundListCancelListener(W_Transaction_Fund_Convert_FundList fundlist)
    {
        super();
        list = fundlist;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            case -2:
                list.finish();
                break;
        }
    }
}
