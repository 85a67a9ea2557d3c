/*
 * Answers the next-business-day warning shown by ConfirmSubmitListener. Index -2, the negative
 * button that the warning labels as confirm, calls submit(); every other button just returns.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final ConfirmSubmitListener owner;

    RetryDialogListener(ConfirmSubmitListener submitlistener)
    {
        super();
        owner = submitlistener;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        default:
            return;

        // user confirmed, send the request
        case -2:
            owner.submit();
            break;
        }
    }
}
