/*
 * Dials the store once the user confirms. On 確定 (-2) it calls infoActivity.callPhone, and 取消 (-1)
 * triggers nothing further.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class ShareDialogListener
        implements DialogInterface.OnClickListener
{
    final ShareClickListener listener;

    /*
     * Constructor
     */
    ShareDialogListener(ShareClickListener listenerParam)
    {
        listener = listenerParam;
    }

	/*
	 * User's selection of the choices
	 */
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        //User have clicked 確定
        case -2:
        	// Every "-" is removed before dialing; for example, "12-34-56" becomes "123456".
        	listener.infoActivity.callPhone(listener.infoActivity.tel.replace("-", ""));
            break;

        //User have clicked 取消
        case -1:
        }
    }
}
