/*
 * Dialog button handler that dials the phone number kept in the row holder of the
 * TransferClickListener it was built with.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class CallPhoneClickListener implements android.content.DialogInterface.OnClickListener {
    
    final TransferClickListener transferListener;

    CallPhoneClickListener(TransferClickListener transferclicklistener) {
        this.transferListener = transferclicklistener;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, and only that button dials. Dashes are
            // stripped from the holder id first, so 02-1234 becomes 021234.
            case -2:
                transferListener.holder.adapter.result.dialPhone(transferListener.holder.id.replace("-", ""));
            default:
                return;
        }
    }
}
